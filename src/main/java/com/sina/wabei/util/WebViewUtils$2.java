/*
 * A WebChromeClient that drives a ProgressBar from the page's load progress and fades the bar out
 * once loading is done. It also answers a page's request for a new window by creating a fresh
 * WebView for it.
 */
package com.sina.wabei.util;

import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sina.wabei.ui.MyActivity;

final class WebViewUtils$2 extends WebChromeClient {
    final ProgressBar progressBar;
    final MyActivity activity;

    WebViewUtils$2(ProgressBar progressBar, MyActivity activity) {
        this.progressBar = progressBar;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress is shifted up by 10, so a report of 90 already counts as complete. The bar only
        // moves forward, so a lower report is ignored.
        int progress = newProgress + 10;

        if (progressBar.getProgress() < progress) {
            progressBar.setProgress(progress);
        }

        if (progress >= 100) {
            if (Build.VERSION.SDK_INT > 11) {
                // The bar fades to transparent over 300 ms, but it stays visible in the layout.
                ViewCompat.animate(progressBar).alpha(0.0F).setDuration(300L);
            } else {
                // 8 is View.GONE.
                progressBar.setVisibility(8);
            }
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The new view goes back through the WebViewTransport in resultMsg. sendToTarget completes
        // the hand-off, and returning true tells WebView that a window was created.
        WebView webView = new WebView(view.getContext());
        webView.setWebViewClient(new df(this, webView));

        ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
        resultMsg.sendToTarget();
        return true;
    }
}
