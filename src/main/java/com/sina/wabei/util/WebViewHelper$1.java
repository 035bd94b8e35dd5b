package com.sina.wabei.util;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.wabei.ui.MyActivity;
import com.sina.wabei.ui.WebViewActivity;

final class WebViewHelper$1 extends WebViewClient {
   final BridgeWebView val$bridgeWebView;
   long pageStartTime;
   final MyActivity val$context;

   WebViewHelper$1(BridgeWebView bridgeWebView, MyActivity activity) {
      this.val$bridgeWebView = bridgeWebView;
      this.val$context = activity;
      this.pageStartTime = System.currentTimeMillis();
   }

   @TargetApi(11)
   @Deprecated
   public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

      return super.shouldInterceptRequest(this.val$bridgeWebView, url);
   }

   @TargetApi(21)
   public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

      return super.shouldInterceptRequest(this.val$bridgeWebView, request);
   }

   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      this.pageStartTime = System.currentTimeMillis();
   }

   public void onPageFinished(WebView view, String url) {
      com.orhanobut.logger.Logger.t("ArticleTemplateImpl").d("WebViewClient onPageFinished load data use time by server %d", new Object[]{Long.valueOf(System.currentTimeMillis() - this.pageStartTime)});
   }

   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean handled = true;
      if(!this.val$context.isDestory() && !TextUtils.isEmpty(url) && url.startsWith("http")) {
         Bundle bundle = new Bundle();
         bundle.putString("url", url);
         ShareConfigLoader.reportAdEvent(4, "click", 2, 0);
         WebViewActivity.toWebViewActivity(this.val$context, true, true, null, url);
      } else if(!this.val$context.isDestory() && !TextUtils.isEmpty(url) && url.startsWith("wxkd://")) {
         // Custom scheme links are handed to the system
         TaskRunner.runSafely(OpenBrowserRunnable.create(view, url));
      } else {
         handled = false;
      }

      return handled;
   }

   static void openExternalUrl(WebView view, String url) {
      view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
   }
}
