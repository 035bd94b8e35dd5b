package com.sina.wabei.util;

import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sina.wabei.ui.MyActivity;

final class WebViewHelper$2 extends WebChromeClient {
   final ProgressBar val$progressBar;
   final MyActivity val$context;

   WebViewHelper$2(ProgressBar progressBar, MyActivity activity) {
      this.val$progressBar = progressBar;
      this.val$context = activity;
   }

   public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      int progress = newProgress + 10;
      if(this.val$progressBar.getProgress() < progress) {
         this.val$progressBar.setProgress(progress);
      }

      if(progress >= 100) {
         if(Build.VERSION.SDK_INT > 11) {
            ViewCompat.animate(this.val$progressBar).alpha(0.0F).setDuration(300L);
         } else {
            this.val$progressBar.setVisibility(8);
         }
      }

   }

   // Pop-up windows get a separate WebView that only forwards the link it opens
   public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
      WebView popWebView = new WebView(view.getContext());
      popWebView.setWebViewClient(new WebViewHelper$2$1(this, popWebView));
      ((WebView.WebViewTransport)resultMsg.obj).setWebView(popWebView);
      resultMsg.sendToTarget();
      return true;
   }
}
