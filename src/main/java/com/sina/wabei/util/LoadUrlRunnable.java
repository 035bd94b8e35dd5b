/*
 * Defers WebViewHelper.doLoadUrl: loadUrl creates one after initWebView has configured the view
 * and passes it to TaskRunner.runSafely, which performs the actual load.
 */
package com.sina.wabei.util;

import com.github.lzyzsd.jsbridge.BridgeWebView;

final class LoadUrlRunnable implements Runnable {
   private final BridgeWebView bridgeWebView;
   private final String url;

   private LoadUrlRunnable(BridgeWebView bridgeWebView, String url) {
      this.bridgeWebView = bridgeWebView;
      this.url = url;
   }

   public static Runnable create(BridgeWebView bridgeWebView, String url) {
      return new LoadUrlRunnable(bridgeWebView, url);
   }

   public void run() {
      WebViewHelper.doLoadUrl(this.bridgeWebView, this.url);
   }
}
