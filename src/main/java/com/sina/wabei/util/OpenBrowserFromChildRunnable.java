/*
 * Runnable used by the pop-up window client: it later calls
 * WebViewHelper.PopUpClient.openExternalUrl, which opens the captured URL in another app through
 * the captured WebView's context.
 */
package com.sina.wabei.util;

import android.webkit.WebView;

final class OpenBrowserFromChildRunnable implements Runnable {
   private final WebView webView;
   private final String url;

   private OpenBrowserFromChildRunnable(WebView webView, String url) {
      this.webView = webView;
      this.url = url;
   }

   public static Runnable create(WebView webView, String url) {
      return new OpenBrowserFromChildRunnable(webView, url);
   }

   public void run() {
      WebViewHelper.PopUpClient.openExternalUrl(this.webView, this.url);
   }
}
