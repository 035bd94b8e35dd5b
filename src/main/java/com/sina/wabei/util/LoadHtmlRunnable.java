/*
 * Defers WebViewHelper.doLoadHtml: loadHtml builds one of these after configuring the view and
 * hands it to TaskRunner.runSafely, so the HTML is loaded when that runner executes it.
 */
package com.sina.wabei.util;

import com.github.lzyzsd.jsbridge.BridgeWebView;

final class LoadHtmlRunnable implements Runnable {
   private final String url;
   private final BridgeWebView bridgeWebView;
   private final String html;

   private LoadHtmlRunnable(String url, BridgeWebView bridgeWebView, String html) {
      this.url = url;
      this.bridgeWebView = bridgeWebView;
      this.html = html;
   }

   /**
    * The factory takes the URL first, then the view, then the HTML, matching doLoadHtml.
    */
   public static Runnable create(String url, BridgeWebView bridgeWebView, String html) {
      return new LoadHtmlRunnable(url, bridgeWebView, html);
   }

   public void run() {
      WebViewHelper.doLoadHtml(this.url, this.bridgeWebView, this.html);
   }
}
