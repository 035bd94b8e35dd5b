package com.sina.wabei.download;

import android.content.Context;
import android.content.DialogInterface;

import com.sina.wabei.model.SpreadApp;

final class StartDownloadClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private StartDownloadClickListener(Context context, SpreadApp app)
    {
        this.context = context;
        this.app = app;
    }

    public static android.content.DialogInterface.OnClickListener create(Context context, SpreadApp app)
    {
        return new StartDownloadClickListener(context, app);
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        DownloadHelper.downloadOnConfirm(context, app, dialoginterface, i);
    }

    private final Context context;
    private final SpreadApp app;
}
