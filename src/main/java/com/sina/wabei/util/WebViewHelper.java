package com.sina.wabei.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.MyActivity;

public class WebViewHelper {
   public static void loadUrl(MyActivity activity, BridgeWebView bridgeWebView, String url, ProgressBar progressBar) {
      if(bridgeWebView != null) {
         initWebView(activity, bridgeWebView, progressBar);
         TaskRunner.runSafely(LoadUrlRunnable.create(bridgeWebView, url));
      }

   }

   static void doLoadUrl(BridgeWebView bridgeWebView, String url) {
      bridgeWebView.loadUrl(url);
   }

   @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
   public static void loadHtml(MyActivity activity, BridgeWebView bridgeWebView, String url, String html, ProgressBar progressBar) {
      if(bridgeWebView != null) {
         initWebView(activity, bridgeWebView, progressBar);
         TaskRunner.runSafely(LoadHtmlRunnable.create(url, bridgeWebView, html));
      }

   }

   static void doLoadHtml(String url, BridgeWebView bridgeWebView, String html) {
      url = getBaseUrl(url);
      com.orhanobut.logger.Logger.t("ArticleTemplateImpl").d("loadDataWithBaseURL serverUrl %S", new Object[]{url});
      bridgeWebView.loadDataWithBaseURL(url, html, "text/html", "utf-8", (String)null);
   }

   // Reduces a URL to "scheme://host" in lower case.
   private static String getBaseUrl(String url) {
      Uri uri = Uri.parse(url);
      String host = uri.getHost();
      return (uri.getScheme() + "://" + host).toLowerCase();
   }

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
            setTextSize(bridgeWebView, Preference.getInt(17));
            Logger.recordInfoEvent("初始化Web_setting结束");
         }
      }
   }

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
            setDownloadListener(activityParam, bridgeWebView);
            bridgeWebView.setWebViewClient(new WebViewHelper$1(bridgeWebView, activityParam));
            bridgeWebView.setWebChromeClient(new WebViewHelper$2(progressBar, activityParam));
         }
      }

   }

   public static void setDownloadListener(Context context, WebView webView) {
      webView.setDownloadListener(DownloadStartListener.create(context));
   }

   static void startDownload(Context context, String url, String content, String title, String contentDisposition, long contentLength) {
      SpreadApp localSpreadApp = new SpreadApp();
      localSpreadApp.id = (TextUtils.isEmpty(url) ? localSpreadApp.id : url.hashCode());
      localSpreadApp.url = url;
      // For .apk links the file name becomes the title
      if ((!TextUtils.isEmpty(url)) && (url.lastIndexOf(".apk") != -1)) {
         localSpreadApp.title = url.substring(url.lastIndexOf("/") + 1, url.length());
      }
      DownloadHelper.startDownloadWithCheck(context, localSpreadApp);
   }

   public static void setTextSize(WebView webView, int size) {
      if (webView != null) {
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
}
