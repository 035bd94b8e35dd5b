package com.sina.wabei.event;

import com.sina.wabei.rxhttp.dispatch.DownloadListener2;

/**
 * Event carrying a download url and its enqueue listener.
 */
public class DownloadCallbackEnqueueEvent {
  /**
   * Both fields are public and not final, so receivers can change them.
   */
  public String url;
  public DownloadListener2 okDownloadEnqueueListener;

  public DownloadCallbackEnqueueEvent(String url, DownloadListener2 okDownloadEnqueueListener) {
    this.url = url;
    this.okDownloadEnqueueListener = okDownloadEnqueueListener;
  }
}
