/*
 * Positive-button listener of the mobile-data confirmation dialog. It captures the context, app
 * and both flags when created and, on click, passes them to DownloadHelper.downloadOnConfirm. That
 * enqueues the download with the same autoInstall and canInterrupt values chosen before the dialog
 * was shown.
 */
package com.sina.wabei.download;

import android.content.Context;
import android.content.DialogInterface;

import com.sina.wabei.model.SpreadApp;

final class StartDownloadClickListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * The context is the Activity that showed the dialog. It is held for as long as the dialog
     * holds this listener and is later used to start the service.
     */
    private StartDownloadClickListener(Context context, SpreadApp app, boolean autoInstall, boolean canInterrupt)
    {
        this.context = context;
        this.app = app;
        this.autoInstall = autoInstall;
        this.canInterrupt = canInterrupt;
    }

    public static android.content.DialogInterface.OnClickListener create(Context context, SpreadApp app,
                                                                         boolean autoInstall, boolean canInterrupt)
    {
        return new StartDownloadClickListener(context, app, autoInstall, canInterrupt);
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        DownloadHelper.downloadOnConfirm(context, app, autoInstall, canInterrupt, dialoginterface, i);
    }

    private final Context context;
    private final SpreadApp app;
    private final boolean autoInstall;
    private final boolean canInterrupt;
}
