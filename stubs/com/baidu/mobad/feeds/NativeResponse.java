// Stand-in for the Baidu Mobads native feed SDK (com.baidu.mobad.feeds), which is not served: one feed ad. There is
// no ad server, so no instance is ever made; the members are those the app reads from an ad.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.List;
import java.util.Map;

public interface NativeResponse {

    enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    int getMainPicWidth();

    int getMainPicHeight();

    String getBrandName();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    boolean isDownloadApp();

    long getAppSize();

    String getAppPackage();

    List<String> getMultiPicUrls();

    Map<String, String> getExtras();

    int getDuration();

    MaterialType getMaterialType();

    String getHtmlSnippet();

    WebView getWebView();

    boolean isAdAvailable(Context context);

    void recordImpression(View view);

    void handleClick(View view);
}
