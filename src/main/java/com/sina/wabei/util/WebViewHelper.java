package com.sina.wabei.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.MyActivity;
import com.sina.wabei.ui.WebViewActivity;

public class WebViewHelper {
   /**
    * Does nothing for a null view; the activity and progress bar must be non-null, because the
    * clients installed by initWebView call into them later.
    */
   public static void loadUrl(MyActivity activity, BridgeWebView bridgeWebView, String url, ProgressBar progressBar) {
      if(bridgeWebView != null) {
         initWebView(activity, bridgeWebView, progressBar);
         TaskRunner.runSafely(LoadUrlRunnable.create(bridgeWebView, url));
      }

   }

   /**
    * Called from LoadUrlRunnable after initWebView has configured the view.
    */
   static void doLoadUrl(BridgeWebView bridgeWebView, String url) {
      bridgeWebView.loadUrl(url);
   }

   /**
    * Same flow as loadUrl, but the HTML string is loaded with the URL reduced to its scheme and
    * host as the base.
    */
   @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
   public static void loadHtml(MyActivity activity, BridgeWebView bridgeWebView, String url, String html, ProgressBar progressBar) {
      if(bridgeWebView != null) {
         initWebView(activity, bridgeWebView, progressBar);
         TaskRunner.runSafely(LoadHtmlRunnable.create(url, bridgeWebView, html));
      }

   }

   /**
    * The base makes relative links and resources in the HTML resolve against the server's scheme
    * and host and gives the page that origin; no history URL is passed.
    */
   static void doLoadHtml(String url, BridgeWebView bridgeWebView, String html) {
      url = getBaseUrl(url);
      com.orhanobut.logger.Logger.t("ArticleTemplateImpl").d("loadDataWithBaseURL serverUrl %S", new Object[]{url});
      bridgeWebView.loadDataWithBaseURL(url, html, "text/html", "utf-8", (String)null);
   }

   // Reduces a URL to "scheme://host" in lower case.
   private static String getBaseUrl(String url) {
      // Port, path, query and fragment are dropped; a URL without a host gives the text null as
      // host, because getHost returns null and string concatenation prints it.
      Uri uri = Uri.parse(url);
      String host = uri.getHost();
      return (uri.getScheme() + "://" + host).toLowerCase();
   }

   /**
    * Applies the same settings as initWebView but installs no download listener or clients, so a
    * view set up only this way keeps the default navigation and progress behaviour.
    */
   @SuppressLint("SetJavaScriptEnabled")
   public static void initSettings(BridgeWebView bridgeWebView) {
      if(bridgeWebView != null) {
         WebSettings setting = bridgeWebView.getSettings();
         if(setting != null) {
            setting.setJavaScriptEnabled(true);
            setting.setAllowFileAccess(true);
            setting.setAppCacheEnabled(true);
            setting.setLoadWithOverviewMode(true);
            setting.setUseWideViewPort(true);
            setting.setPluginState(WebSettings.PluginState.ON);
            setting.setDomStorageEnabled(true);
            setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // The level comes from a stored preference and is mapped to a size by setTextSize.
            setTextSize(bridgeWebView, Preference.getInt(17));
            Logger.recordInfoEvent("初始化Web_setting结束");
         }
      }
   }

   /**
    * loadUrl and loadHtml call this before queuing the load, so the clients are already in place
    * when the first page starts.
    */
   @SuppressLint("SetJavaScriptEnabled")
   public static void initWebView(MyActivity activityParam, BridgeWebView bridgeWebView, ProgressBar progressBar) {

      if(bridgeWebView != null) {
         WebSettings setting = bridgeWebView.getSettings();
         if(setting != null) {
            setting.setJavaScriptEnabled(true);
            setting.setAllowFileAccess(true);
            setting.setAppCacheEnabled(true);
            setting.setLoadWithOverviewMode(true);
            setting.setUseWideViewPort(true);
            setting.setPluginState(WebSettings.PluginState.ON);
            setting.setDomStorageEnabled(true);
            setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            setTextSize(bridgeWebView, Preference.getInt(17));
            Logger.recordInfoEvent("初始化Web_setting结束");
            // Each call replaces any earlier listener and clients on the view with new ones bound
            // to this activity and progress bar.
            setDownloadListener(activityParam, bridgeWebView);
            bridgeWebView.setWebViewClient(new PageClient(bridgeWebView, activityParam));
            bridgeWebView.setWebChromeClient(new ProgressClient(progressBar, activityParam));
         }
      }

   }

   /**
    * The listener keeps the given context for as long as the WebView holds it.
    */
   public static void setDownloadListener(Context context, WebView webView) {
      webView.setDownloadListener(DownloadStartListener.create(context));
   }

   /**
    * Builds a SpreadApp for DownloadHelper; the id is url.hashCode(), so equal URLs map to the
    * same id, and for an empty URL the id SpreadApp starts with is kept.
    */
   static void startDownload(Context context, String url, String content, String title, String contentDisposition, long contentLength) {
      SpreadApp localSpreadApp = new SpreadApp();
      localSpreadApp.id = (TextUtils.isEmpty(url) ? localSpreadApp.id : url.hashCode());
      localSpreadApp.url = url;
      // For .apk links the file name becomes the title
      if ((!TextUtils.isEmpty(url)) && (url.lastIndexOf(".apk") != -1)) {
         // Takes everything after the last slash: a URL ending in /files/app.apk gets the title
         // app.apk. The .apk check matches anywhere in the URL, not only at the end; without a
         // match the title is left unset.
         localSpreadApp.title = url.substring(url.lastIndexOf("/") + 1, url.length());
      }
      DownloadHelper.startDownloadWithCheck(context, localSpreadApp);
   }

   /**
    * Maps a size level to a text size: levels 0, 2 and 3 give smaller, larger and largest text,
    * and any other value, including 1, gives normal. From API 14 the same levels become text zoom
    * percentages 88, 117 and 133, otherwise 100; level 2, for example, shows text at 117% of
    * normal. A null view is ignored.
    */
   public static void setTextSize(WebView webView, int size) {
      if (webView != null) {
         // setTextZoom is only available from API 14, so older releases use the TextSize enum.
         if (Build.VERSION.SDK_INT < 14)
         {
            switch (size)
            {
               default:
                  webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                  break;
               case 0:
                  webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                  break;
               case 2:
                  webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                  break;
               case 3:
                  webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                  break;
            }
         }
         else
         {
            switch (size)
            {
               default:
                  webView.getSettings().setTextZoom(100);
                  break;
               case 0:
                  webView.getSettings().setTextZoom(88);
                  break;
               case 2:
                  webView.getSettings().setTextZoom(117);
                  break;
               case 3:
                  webView.getSettings().setTextZoom(133);
                  break;
            }
         }
         Logger.recordInfoEvent("初始化文字大小完毕");
      }
   }

   /**
    * Page client installed by initWebView: logs how long each page takes between start and finish
    * and decides which navigations leave this view.
    */
   static final class PageClient extends WebViewClient {
      final BridgeWebView bridgeWebView;
      /**
       * Set at construction and reset on every page start, so the time logged on finish covers the
       * most recent load.
       */
      long pageStartTime;
      final MyActivity context;

      PageClient(BridgeWebView bridgeWebView, MyActivity activity) {
         this.bridgeWebView = bridgeWebView;
         this.context = activity;
         this.pageStartTime = System.currentTimeMillis();
      }

      /**
       * Both overloads defer to the default WebViewClient behaviour, which returns null so the
       * WebView fetches every resource itself.
       */
      @TargetApi(11)
      @Deprecated
      public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

         return super.shouldInterceptRequest(this.bridgeWebView, url);
      }

      /**
       * Called on API 21 and later in place of the string overload.
       */
      @TargetApi(21)
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

         return super.shouldInterceptRequest(this.bridgeWebView, request);
      }

      public void onPageStarted(WebView view, String url, Bitmap favicon) {
         super.onPageStarted(view, url, favicon);
         this.pageStartTime = System.currentTimeMillis();
      }

      /**
       * Logs milliseconds since pageStartTime: a start at 1000 and a finish at 1450 logs 450.
       */
      public void onPageFinished(WebView view, String url) {
         com.orhanobut.logger.Logger.t("ArticleTemplateImpl").d("WebViewClient onPageFinished load data use time by server %d", new Object[]{Long.valueOf(System.currentTimeMillis() - this.pageStartTime)});
      }

      public boolean shouldOverrideUrlLoading(WebView view, String url) {
         boolean handled = true;
         if(!this.context.isDestory() && !TextUtils.isEmpty(url) && url.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ShareConfigLoader.reportAdEvent(4, "click", 2, 0);
            WebViewActivity.toWebViewActivity(this.context, true, true, null, url);
         } else if(!this.context.isDestory() && !TextUtils.isEmpty(url) && url.startsWith("wxkd://")) {
            // Custom scheme links are handed to the system
            TaskRunner.runSafely(OpenBrowserRunnable.create(view, url));
         } else {
            handled = false;
         }

         return handled;
      }

      /**
       * Starts an ACTION_VIEW intent from the WebView's context; startActivity throws
       * ActivityNotFoundException when no installed app handles the scheme.
       */
      static void openExternalUrl(WebView view, String url) {
         view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
      }
   }

   /**
    * Chrome client that advances the progress bar, hides it at completion and supplies pop-up
    * windows.
    */
   static final class ProgressClient extends WebChromeClient {
      final ProgressBar progressBar;
      final MyActivity context;

      ProgressClient(ProgressBar progressBar, MyActivity activity) {
         this.progressBar = progressBar;
         this.context = activity;
      }

      public void onProgressChanged(WebView view, int newProgress) {
         super.onProgressChanged(view, newProgress);
         // The bar runs 10 points ahead of the real progress and never moves back: real progress
         // 30 shows 40, and a later lower value leaves the bar unchanged. Real progress of 90 or
         // more reaches 100 and starts hiding the bar.
         int progress = newProgress + 10;
         if(this.progressBar.getProgress() < progress) {
            this.progressBar.setProgress(progress);
         }

         if(progress >= 100) {
            // From API 12 the bar fades to transparent over 300 ms and keeps its layout space; on
            // older releases it is set to GONE.
            if(Build.VERSION.SDK_INT > 11) {
               ViewCompat.animate(this.progressBar).alpha(0.0F).setDuration(300L);
            } else {
               this.progressBar.setVisibility(View.GONE);
            }
         }

      }

      // Pop-up windows get a separate WebView that only forwards the link it opens
      public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
         // The pop-up WebView is never added to the layout; it exists only to receive the
         // navigation the page opens, which PopUpClient intercepts.
         WebView popWebView = new WebView(view.getContext());
         popWebView.setWebViewClient(new PopUpClient(this, popWebView));
         ((WebView.WebViewTransport)resultMsg.obj).setWebView(popWebView);
         // The transport message must be sent so the opener is given the new view; returning true
         // tells the WebView that a window was provided.
         resultMsg.sendToTarget();
         return true;
      }
   }

   /**
    * Client of a pop-up WebView: routes links like PageClient, but reads the destroyed state
    * through the ProgressClient's activity and destroys the pop-up once an http link has been
    * handed to WebViewActivity.
    */
   static class PopUpClient extends WebViewClient {
      final ProgressClient chromeClient;
      final WebView popWebView;

      PopUpClient(ProgressClient chromeClient, WebView popWebView) {
         this.chromeClient = chromeClient;
         this.popWebView = popWebView;
      }

      public boolean shouldOverrideUrlLoading(WebView view, String url) {
         boolean handled = true;
         if(!this.chromeClient.context.isDestory() && !TextUtils.isEmpty(url) && url.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ShareConfigLoader.reportAdEvent(4, "click", 2, 0);
            WebViewActivity.toWebViewActivity(this.chromeClient.context, true, true, null, url);
            // After the link is handed to a new activity, the pop-up view is no longer needed and
            // is destroyed.
            this.popWebView.destroy();
         } else if(!this.chromeClient.context.isDestory() && !TextUtils.isEmpty(url) && url.startsWith("wxkd://")) {
            // Custom scheme links are handed to the system
            TaskRunner.runSafely(OpenBrowserFromChildRunnable.create(view, url));
         } else {
            handled = false;
         }

         return handled;
      }

      /**
       * Same as PageClient.openExternalUrl, reached through OpenBrowserFromChildRunnable;
       * startActivity throws ActivityNotFoundException if no app handles the URL.
       */
      static void openExternalUrl(WebView view, String url) {
         view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
      }
   }
}
