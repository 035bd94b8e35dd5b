package com.sina.wabei.download;

import android.content.DialogInterface;

import rx.functions.Action0;

/**
 * Listener for dialog click {@link DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)}.
 * Hands the callback, the dialog and the clicked button to {@link DownloadHelper}.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {

  private final Action0 callback;

  private DialogClickListener(Action0 callback) {
    this.callback = callback;
  }

  public static DialogInterface.OnClickListener create(Action0 callback) {
    return new DialogClickListener(callback);
  }

  /**
   * Every click, whatever button was pressed, goes to DownloadHelper.runCancelCallback with the
   * stored callback, the dialog and the button code.
   */
  @Override public void onClick(final DialogInterface dialog, final int which) {
    DownloadHelper.runCancelCallback(callback, dialog, which);
  }
}
