/*
 * Bridges a WebView's DownloadListener to WebViewHelper.startDownload, forwarding every download
 * the page starts along with the context given at creation, which stays referenced for as long as
 * the WebView keeps this listener.
 */
package com.sina.wabei.util;

import android.content.Context;
import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {
   private final Context context;

   private DownloadStartListener(Context context) {
      this.context = context;
   }

   public static DownloadListener create(Context context) {
      return new DownloadStartListener(context);
   }

   public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
      WebViewHelper.startDownload(this.context, url, userAgent, contentDisposition, mimeType, contentLength);
   }
}
