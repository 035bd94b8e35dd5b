/*
 * Reads the saved ad configuration on an io thread and, back on the main thread, uses it to place
 * feed ads in lists, check lists for ad items and add a banner. loadAd is the shared entry point
 * that the placing methods run inside. Ad lists act as rotating queues: an ad is taken from the
 * head and, when not null, put back at the tail, so later calls cycle through the same ads.
 * Results go out through listener interfaces.
 */
package com.sina.wabei.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.AdView;
import com.sina.wabei.model.Ad;
import com.sina.wabei.model.Article;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 应用广告相关工具
 */

public class AdUtils {
    /**
     * Hands the listener the head ad with its insert position. A null config still proceeds with
     * default position 4; only a present config whose isBaiduFlowad is false blocks it. Example:
     * [A,B,C] gives A, logs 2 left and leaves [B,C,A]; a null head is passed on and dropped.
     */
    public static void addBaiduItem(LinkedList<NativeResponse> adList, String from, AddBackAdListener<NativeResponse> addBackAdListener) {
        loadAd(adConfig -> {
            if (adConfig == null || (adConfig != null && adConfig.isBaiduFlowad())) {
                int pos = adConfig != null ? adConfig.baidu_pos : 4;
                if (adList == null || adList.isEmpty()) {
                    Logger.info("无展示广告");
                } else {
                    NativeResponse nativeResponse = adList.pop();
                    if (addBackAdListener != null) {
                        addBackAdListener.addAd(pos, nativeResponse);
                    }
                    Logger.info("分栏:" + from + "_使用百度一条广告:" + (nativeResponse != null ? nativeResponse.getTitle() : null) + " 剩余广告:" + adList.size() + "个");
                    if (nativeResponse != null && adList != null) {
                        adList.addLast(nativeResponse);
                    }
                }
            }
        });
    }

    /**
     * Same rotation as addBaiduItem, gated by isAyangFlowad, with default position 6 and no
     * logging. A null or empty list leaves the listener uncalled.
     */
    public static void addAyangItem(LinkedList<Ad> adList, String from, AddBackAdListener<Ad> addBackAdListener) {
        loadAd(adConfig -> {
            if (adConfig == null || (adConfig != null && adConfig.isAyangFlowad())) {
                int pos = adConfig != null ? adConfig.ayang_ads_pos : 6;
                if (adList != null && !adList.isEmpty()) {
                    Ad response = adList.pop();
                    if (addBackAdListener != null) {
                        addBackAdListener.addAd(pos, response);
                    }
                    if (response != null && adList != null) {
                        adList.addLast(response);
                    }
                }
            }
        });
    }

    /**
     * Plans all feed ad slots for itemCount items and passes them to the listener in one list.
     * Start 1 and spacing 2 apply when the config is null or a stored value is not positive.
     */
    public static void addHomeFlowadItem(int itemCount, LinkedList<NativeResponse> adList, String from, AddBackAdListener2<NativeResponse> addBackAdListener) {
        loadAd(adConfig -> {
            if (adConfig == null || (adConfig != null && adConfig.isBaiduFlowad())) {
                List<Pair<Integer, NativeResponse>> nativeAdList = new ArrayList<>();
                int pos_diff = 2;
                int home_ad_position = 1;
                if (adConfig != null) {
                    if (adConfig.home_ad_interval > 0) {
                        pos_diff = adConfig.home_ad_interval;
                    }
                    if (adConfig.home_ad_from_position > 0) {
                        home_ad_position = adConfig.home_ad_from_position;
                    }
                }
                // One slot at the start position if it lies before itemCount, plus one per
                // pos_diff items after it. Example: itemCount 10, start 1 and spacing 2 give 9/2 +
                // 1 = 5; itemCount 1 gives 0.
                int intervalCount = (itemCount - home_ad_position) / pos_diff + (home_ad_position < itemCount ? 1 : 0);
                if (adList == null || adList.isEmpty()) {
                    Logger.info("无展示广告");
                } else {
                    for (int i = 0; i < intervalCount; i++) {
                        NativeResponse nativeResponse = getNotNullNativeResponse(adList);
                        if (nativeResponse == null) {
                            break;
                        }
                        // Each slot sits pos_diff + 1 after the previous one, so those five slots
                        // land at 1, 4, 7, 10 and 13.
                        int search_pos = nativeAdList.size() > 0 ? (nativeAdList.get(nativeAdList.size() - 1).first) + pos_diff + 1 : home_ad_position;
                        nativeAdList.add(new Pair<>(search_pos, nativeResponse));
                    }
                    // Called even with an empty plan when intervalCount is zero or less; skipped
                    // only for a null or empty ad list.
                    if (addBackAdListener != null) {
                        addBackAdListener.addAd(nativeAdList);
                    }
                }
            }
        });
    }

    /**
     * Returns the next non-null ad and rotates it to the tail. Null entries are removed for good,
     * with one recursion per null, and null comes back only once the list is empty. With [A,B] and
     * five slots the picks are A, B, A, B, A.
     */
    private static NativeResponse getNotNullNativeResponse(@NonNull LinkedList<NativeResponse> adList) {
        NativeResponse response = null;
        if (adList.size() == 0) {
            return response;
        } else {
            response = adList.pop();
            if (response != null) {
                adList.addLast(response);
            } else {
                response = getNotNullNativeResponse(adList);
            }
        }
        return response;
    }

    /**
     * Scans on an io thread and reports on the main thread. Item types 0, 1, 7 and 8 count. Type 1
     * also needs a native response on the item, type 2 does not, and any other type value gives
     * false, as does a null or empty list. Errors are ignored, so action is then not called.
     */
    public static void isADExist(ArrayList<Article> items, int type, Action1<Boolean> action) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isADExist = false;
                if (items != null && !items.isEmpty()) {
                    int length = items.size();
                    for (int i = 0; i < length; i++) {
                        Article article = items.get(i);
                        int item_type = article.item_type;
                        if (type == 1) {
                            if (article.nativeResponse != null) {
                                if (item_type == 0 || 1 == item_type || 8 == item_type || 7 == item_type) {
                                    isADExist = true;
                                    break;
                                }
                            }
                        } else if (type == 2) {
                            if (item_type == 0 || 1 == item_type || 8 == item_type || 7 == item_type) {
                                isADExist = true;
                                break;
                            }
                        }
                    }
                }
                subscriber.onNext(isADExist);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            action.call(result);
        }, throwable -> {
        });
    }

    /**
     * Receives one ad and its list insert position.
     */
    public interface AddBackAdListener<T> {
        void addAd(int pos, T element);
    }

    /**
     * Receives every planned (position, ad) pair at once.
     */
    public interface AddBackAdListener2<T> {
        void addAd(List<Pair<Integer, T>> list);
    }

    public enum AdType {
        SPLASH, BANNEL, WALL, EXIT, BAIDU_FLOWAD, TENCENT_FLOWAD // 分栏广告
    }

    public static void loadAd(Action1<AdConfigNew> action1) {
        loadAd(action1, null);
    }

    /**
     * Reads the string under preference key 10 and parses it on an io thread, then calls action1
     * on the main thread with the config or null. elseAction runs only when reading or parsing
     * throws, not for a null config. A null action1 makes this do nothing.
     */
    public static void loadAd(Action1<AdConfigNew> action1, Runnable elseAction) {
        if (action1 != null) {
            Observable.create(new Observable.OnSubscribe<AdConfigNew>() {
                @Override
                public void call(Subscriber<? super AdConfigNew> subscriber) {
                    String adConfigStr = Preference.getString(10);
                    AdConfigNew adConfigNew = JsonUtil.fromJson(adConfigStr, AdConfigNew.class);
                    if (adConfigNew != null)
                        subscriber.onNext(adConfigNew);
                    else
                        subscriber.onNext(null);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(adConfigNew -> {
                        action1.call(adConfigNew);
                    }, throwable -> {
                        if (elseAction != null) {
                            elseAction.run();
                        }
                    });
        }
    }

    /**
     * Adds a banner AdView to viewGroup on the main thread; a missing config string becomes an
     * error that is only logged. Both branches add the same view, and the all-banner case also
     * raises the counter under key 27 by one.
     */
    public static void loadBannerAd(final Context context, ViewGroup viewGroup) {
        Observable<AdConfigNew> obtain = Observable.create(observer -> {
            String adConfigStr = Preference.getString(10);
            if (adConfigStr != null) {
                AdConfigNew adConfigNew = JsonUtil.fromJson(adConfigStr, AdConfigNew.class);
                observer.onNext(adConfigNew);
            } else {
                observer.onError(new Throwable("获取广告配置失败"));
            }
        });
        obtain.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(adConfigNew -> {
                    if (adConfigNew.isAllBanner()) {
                        int index = Preference.getInt(27, 0);
                        viewGroup.addView(new AdView(context, AppConstant.BAIDU_BANNER));
                        Preference.setInt(27, ++index);
                    } else {
                        viewGroup.addView(new AdView(context, AppConstant.BAIDU_BANNER));
                    }
                }, throwable -> {
                    com.orhanobut.logger.Logger.e(throwable.getMessage());
                });
    }

}
