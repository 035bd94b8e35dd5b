package com.sina.wabei.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.wabei.ui.WebViewActivity;

class WebViewHelper$2$1 extends WebViewClient {
   final WebViewHelper$2 this$0;
   final WebView val$popWebView;

   WebViewHelper$2$1(WebViewHelper$2 chromeClient, WebView popWebView) {
      this.this$0 = chromeClient;
      this.val$popWebView = popWebView;
   }

   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean handled = true;
      if(!this.this$0.val$context.isDestory() && !TextUtils.isEmpty(url) && url.startsWith("http")) {
         Bundle bundle = new Bundle();
         bundle.putString("url", url);
         ShareConfigLoader.reportAdEvent(4, "click", 2, 0);
         WebViewActivity.toWebViewActivity(this.this$0.val$context, true, true, null, url);
         this.val$popWebView.destroy();
      } else if(!this.this$0.val$context.isDestory() && !TextUtils.isEmpty(url) && url.startsWith("wxkd://")) {
         // Custom scheme links are handed to the system
         TaskRunner.runSafely(OpenBrowserFromChildRunnable.create(view, url));
      } else {
         handled = false;
      }

      return handled;
   }

   static void openExternalUrl(WebView view, String url) {
      view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
   }
}
