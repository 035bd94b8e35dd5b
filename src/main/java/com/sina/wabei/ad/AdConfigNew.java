package com.sina.wabei.ad;

/**
 * Ad switches and feed positions from the ad_config reply (stored in preference 10). The int
 * switches use 0 for off and 1 for on.
 */
public class AdConfigNew {
    public int baidu_flowad;//百度信息流广告
    public int baidu_pos;
    public int ayang_flowad;//自有信息流广告
    public int ayang_ads_pos;
    public int home_ad_from_position;//首页第一条广告位置
    public int home_ad_interval;//首页广告间隔
    public int all_banner;//横幅广告
    public int screen_ad;//开屏广告 1:自有 2:百度 3:腾讯 4:轮询

    public boolean isBaiduFlowad() {
        return 1 == baidu_flowad;
    }

    public boolean isAyangFlowad() {
        return 1 == ayang_flowad;
    }

    public boolean isSelfSplash() {
        return 1 == screen_ad;
    }

    public boolean isBaiduSplash() {
        return 2 == screen_ad;
    }

    public boolean isTencentSplash() {
        return 3 == screen_ad;
    }

    public boolean isAllSplash() {
        return 4 == screen_ad;
    }

    public boolean isAllBanner() {
        return 1 == all_banner;
    }
}
