package com.sina.wabei.download;

import android.content.Context;

import com.sina.wabei.model.SpreadApp;

import rx.functions.Action0;

/**
 * Action that passes the context and the spread app on to the download helper.
 */
final class SpreadAppInstallAction implements Action0 {

  private final Context context;
  private final SpreadApp app;

  private SpreadAppInstallAction(Context context, SpreadApp app) {
    this.context = context;
    this.app = app;
  }

  public static Action0 create(Context context, SpreadApp app) {
    return new SpreadAppInstallAction(context, app);
  }

  /**
   * The context and app are fixed when the action is created, so a later call() hands over those
   * same values.
   */
  @Override
  public void call() {
    ProgressDialogListener.cancelDownload(context, app);
  }
}
