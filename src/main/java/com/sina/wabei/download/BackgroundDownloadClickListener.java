/*
 * Stateless shared listener for the progress dialog's background-download button. A click only
 * dismisses the dialog through DownloadHelper.dismissProgressDialog and makes no call on the
 * download itself.
 */
package com.sina.wabei.download;

import android.content.DialogInterface;

final class BackgroundDownloadClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private BackgroundDownloadClickListener()
    {
    }

    public static android.content.DialogInterface.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        DownloadHelper.dismissProgressDialog(dialoginterface, i);
    }

    private static final BackgroundDownloadClickListener INSTANCE = new BackgroundDownloadClickListener();

}
