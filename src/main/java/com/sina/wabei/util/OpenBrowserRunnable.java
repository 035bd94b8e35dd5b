/*
 * Runnable used by the page client: it later calls WebViewHelper.PageClient.openExternalUrl, which
 * starts a view intent for the captured URL from the WebView's context.
 */
package com.sina.wabei.util;

import android.webkit.WebView;

final class OpenBrowserRunnable implements Runnable {
   private final WebView webView;
   private final String url;

   private OpenBrowserRunnable(WebView webView, String url) {
      this.webView = webView;
      this.url = url;
   }

   public static Runnable create(WebView webView, String url) {
      return new OpenBrowserRunnable(webView, url);
   }

   public void run() {
      WebViewHelper.PageClient.openExternalUrl(this.webView, this.url);
   }
}
