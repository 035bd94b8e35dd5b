/*
 * Stateless shared listener for the cancel button of the mobile-data confirmation dialog. It
 * dismisses the dialog through DownloadHelper.dismissMobileDialog, so no start intent is sent.
 */
package com.sina.wabei.download;

import android.content.DialogInterface;

final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private DismissClickListener()
    {
    }

    public static android.content.DialogInterface.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        DownloadHelper.dismissMobileDialog(dialoginterface, i);
    }

    private static final DismissClickListener INSTANCE = new DismissClickListener();

}
