/*
 * Shared constants: two timeout values, ad unit identifiers for the two ad networks named below,
 * and numeric codes for share channels.
 */
package com.sina.wabei.ad;

/**
 * 应用的常量
 */
public interface AppConstant {

    long SPLASH_TIME_OUT = 1000;
    long NATIVE_TIME_OUT = 3000;

    /**
     * Ad unit identifiers handed to SDK views; BAIDU_BANNER, for one, goes to the AdView built in
     * AdUtils.loadBannerAd.
     */
    String BAIDU_SPLASH = "YOUR_BAIDU_SPLASH_ID";
    String BAIDU_BANNER = "YOUR_BAIDU_BANNER_ID";
    String BAIDU_LIST = "YOUR_BAIDU_LIST_ID";
    String BAIDU_HOME_LIST = "YOUR_BAIDU_LIST_ID";
    String BAIDU_HOME_LIST_New = "YOUR_BAIDU_HOME_LIST_NEW_ID";
    String BAIDU_WALL_PLACEID = "YOUR_BAIDU_WALL_PLACE_ID";


    String TENCENT_APPID = "YOUR_TENCENT_APP_ID";
    String TENCENT_SPLASHID = "YOUR_TENCENT_SPLASH_ID";
    String TENCENT_NATIVEPOSID = "YOUR_TENCENT_NATIVE_POS_ID";
    String TENCENT_INTERTER_ID = "YOUR_TENCENT_INTERSTITIAL_ID";
    String TENCENT_BANNERPOSID = "YOUR_TENCENT_BANNER_POS_ID";

    /**
     * 分享渠道
     */
    int WXF = 1, WX = 2, SINA = 3, QQ = 5, QQ_ZONE = 4, COPY_LINK = 7, BROWSER = 8, QQ_PIC = 9, WX_PIC = 6, QQ_ZONE_PIC = 10;

}
