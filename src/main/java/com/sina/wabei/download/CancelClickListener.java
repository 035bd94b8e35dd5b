/*
 * Stateless shared listener for the no-network dialog's cancel button. A click goes to
 * DownloadHelper.dismissDialog, which only dismisses the dialog.
 */
package com.sina.wabei.download;

import android.content.DialogInterface;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private CancelClickListener()
    {
    }

    public static android.content.DialogInterface.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        DownloadHelper.dismissDialog(dialoginterface, i);
    }

    private static final CancelClickListener INSTANCE = new CancelClickListener();

}
