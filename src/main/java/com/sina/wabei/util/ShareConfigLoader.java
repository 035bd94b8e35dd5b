/*
 * Fetches remote configuration through RxHttp, copies the values into numbered Preference slots,
 * and gates share actions on today's local share history. The save and parse methods read the JSON
 * text under the "items" extra of a ResponseData. Empty fields are skipped, so a missing value
 * leaves the stored one unchanged. The public run methods start share checks through
 * App.userAction. The package-level steps then query today's records for the user's id through
 * DbHelper and pass their arguments along through small Action1 classes. The last step either
 * shows a toast or calls the caller's Action1 with the UserInfo. The class also reports ad and app
 * events and copies text to the clipboard.
 */
package com.sina.wabei.util;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.ad.AdEvent;
import com.sina.wabei.ad.AdSource;
import com.sina.wabei.ad.AdType;
import com.sina.wabei.db.DbHelper;
import com.sina.wabei.db.MyTable;
import com.sina.wabei.model.ShareRecord;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.preference.preference.PreferenceManager;
import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.RxHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;

/**
 * Holds no state of its own; everything it keeps goes to Preference slots or, through DbHelper, to
 * the database.
 */
public class ShareConfigLoader {

    // AD TAG

    public static void fetchAdConfig() {
        // The reply goes to AdConfigCallback, which hands it to saveAdConfig below.
        RxHttp.requestSimple("ad_config", AdConfigCallback.getInstance());
    }

    static void saveAdConfig(ResponseData responseData) {
        // extras must be non-null; "items" carries the config text as the server sent it.
        String adConfig = responseData.extras.get("items");
        // A null or empty value keeps the earlier slot 10 text, so a blank reply never clears a
        // cached ad config.
        if (!TextUtils.isEmpty(adConfig)) {
            Preference.setString(10, adConfig);
        }
    }

    // AD SCREEN TAG

    public static void fetchAdScreenConfig() {
        RxHttp.requestSimple("ad_screen", SingletonSuccessHandler.getInstance());
    }

    /**
     * Same rule as saveAdConfig: a null or empty "items" value leaves slot 16 as it was.
     */
    static void saveAdScreenConfig(ResponseData responseData) {
        String screenConfig = responseData.extras.get("items");
        if (!TextUtils.isEmpty(screenConfig)) {
            Preference.setString(16, screenConfig);
        }
    }

    public static void downloadQrImage() {
        File qrImageFile = PreferenceManager.qRImageFile;
        // Downloads only when the file is absent; this method never replaces an existing file,
        // whatever the server now serves.
        if (!qrImageFile.exists()) {
            RxHttp.downloadFile(qrImageFile, "http://www.app-host.example/Public/Home/images/ewm.jpg?ver=20160303");
        }
    }

    // SHARE URL TAG

    public static void fetchShareConfig(String type) {
        // The same type string goes both to the result handler and as the request argument;
        // parseShareConfig takes a type to choose which slots it writes.
        RxHttp.requestWithParams(
                "share_config",
                KeyedResultHandler.create(type),
                SingletonResponseHandler.getInstance(),
                type);
    }

    /**
     * Only the exact string "0" selects slots 62 and 63; any other type uses 64 and 65, and key
     * and url are each written only when non-empty.
     */
    static void parseShareConfig(String type, ResponseData response) {
        String data = response.extras.get("items");
        Map<String, String> maps = JsonUtil.toMap(data);
        // A null map from JsonUtil.toMap writes nothing, so unreadable or missing JSON keeps every
        // earlier value.
        if (maps != null) {
            String key = maps.get("share_key");
            if (!TextUtils.isEmpty(key)) {
                // Example: type "0" with share_key "k" writes "k" to slot 62; type "1" or "2" with
                // the same reply writes it to slot 64.
                int defKey = StringUtils.equalsSafely("0", type) ? 62 : 64;
                Preference.setString(defKey, key);
            }
            String url = maps.get("share_url");
            if (!TextUtils.isEmpty(url)) {
                // Slot 65 is also written from wx_invite_share_url in parseOtherConfig, so
                // whichever reply is parsed last sets it.
                int defUrl = StringUtils.equalsSafely("0", type) ? 63 : 65;
                Preference.setString(defUrl, url);
            }
        }
    }

    // Errors of the share config request are ignored.
    static void ignoreResponse(boolean result, ApiException error) {

    }

    // OTHER TAG

    public static void fetchOtherConfig() {
        RxHttp.requestWithTagOnly(
                "WShareUtils",
                "other_config",
                SingletonDataHandler.getInstance(),
                SignatureUtil.getSignatureHash(App.getAppContext()),
                App.getAppContext().getPackageName());
    }

    /**
     * Makes three kinds of writes. Text fields are stored only when non-empty, and count fields
     * are first parsed to int. On/off flags are always written, so a flag missing from the reply
     * becomes false, while a missing text or count keeps its old value. Only server_url and
     * share_url must also start with "http".
     */
    static void parseOtherConfig(ResponseData response) {
        String data = response.extras.get("items");
        Map<String, String> maps = JsonUtil.toMap(data);
        if (maps != null) {
            String serverUrl = maps.get("server_url");
            if (!TextUtils.isEmpty(serverUrl) && serverUrl.startsWith("http")) {
                Preference.setString(1, serverUrl);
            }
            String shareUrl = maps.get("share_url");
            if (!TextUtils.isEmpty(shareUrl) && shareUrl.startsWith("http")) {
                Preference.setString(14, shareUrl);
            }

            // payment_money, invite_money and invite_bonus_ratio are stored as text, not parsed to
            // numbers.
            if (!TextUtils.isEmpty(maps.get("payment_money"))) {
                Preference.setString(19, maps.get("payment_money"));
            }

            if (!TextUtils.isEmpty(maps.get("invite_money"))) {
                Preference.setString(20, maps.get("invite_money"));
            }

            if (!TextUtils.isEmpty(maps.get("invite_bonus_ratio"))) {
                Preference.setString(21, maps.get("invite_bonus_ratio"));
            }

            String alipayNum = maps.get("alipay_num");
            if (!TextUtils.isEmpty(alipayNum)) {
                Preference.setString(22, alipayNum);
            }

            String scanUrl = maps.get("scan_url");
            if (!TextUtils.isEmpty(scanUrl)) {
                Preference.setString(23, scanUrl);
            }

            String sharePyqTimes = maps.get("share_pyq_times");
            if (!TextUtils.isEmpty(sharePyqTimes)) {
                // Count fields go through JsonUtil.parseInt and are stored with setInt, so the
                // slot holds whatever parseInt returns for the text.
                Preference.setInt(28, JsonUtil.parseInt(sharePyqTimes));
            }

            String sharePyqText = maps.get("share_pyq_text");
            if (!TextUtils.isEmpty(sharePyqText)) {
                Preference.setString(29, sharePyqText);
            }

            String shareQqzoneTimes = maps.get("share_qqzone_times");
            if (!TextUtils.isEmpty(shareQqzoneTimes)) {
                Preference.setInt(30, JsonUtil.parseInt(shareQqzoneTimes));
            }

            String shareQqzoneText = maps.get("share_qqzone_text");
            if (!TextUtils.isEmpty(shareQqzoneText)) {
                Preference.setString(31, shareQqzoneText);
            }

            String qqzoneArticleShareNum = maps.get("qqzone_article_share_num");
            if (!TextUtils.isEmpty(qqzoneArticleShareNum)) {
                Preference.setInt(34, JsonUtil.parseInt(qqzoneArticleShareNum));
            }

            String wxpyArticleShareNum = maps.get("wxpy_article_share_num");
            if (!TextUtils.isEmpty(wxpyArticleShareNum)) {
                Preference.setInt(35, JsonUtil.parseInt(wxpyArticleShareNum));
            }

            String qqzoneShareTimes = maps.get("qqzone_share_times");
            if (!TextUtils.isEmpty(qqzoneShareTimes)) {
                Preference.setInt(36, JsonUtil.parseInt(qqzoneShareTimes));
            }

            String wxpyShareTimes = maps.get("wxpy_share_times");
            if (!TextUtils.isEmpty(wxpyShareTimes)) {
                Preference.setInt(37, JsonUtil.parseInt(wxpyShareTimes));
            }

            String shareInviteTitle = maps.get("share_invite_title");
            if (!TextUtils.isEmpty(shareInviteTitle)) {
                Preference.setString(32, shareInviteTitle);
            }

            String shareInviteDesc = maps.get("share_invite_desc");
            if (!TextUtils.isEmpty(shareInviteDesc)) {
                Preference.setString(33, shareInviteDesc);
            }

            String shareTimeMsg = maps.get("share_time_msg");
            if (!TextUtils.isEmpty(shareTimeMsg)) {
                Preference.setString(38, shareTimeMsg);
            }

            String shareArticleOneMsg = maps.get("share_article_one_msg");
            if (!TextUtils.isEmpty(shareArticleOneMsg)) {
                Preference.setString(39, shareArticleOneMsg);
            }

            String shareArticleNumMsg = maps.get("share_article_num_msg");
            if (!TextUtils.isEmpty(shareArticleNumMsg)) {
                Preference.setString(40, shareArticleNumMsg);
            }

            String phoneRecharge = maps.get("phone_recharge");
            if (!TextUtils.isEmpty(phoneRecharge)) {
                Preference.setString(41, phoneRecharge);
            }

            String withdrawalSet = maps.get("withdrawal_set");
            if (!TextUtils.isEmpty(withdrawalSet)) {
                Preference.setString(42, withdrawalSet);
            }

            String alipyMsg = maps.get("alipy_msg");
            if (!TextUtils.isEmpty(alipyMsg)) {
                Preference.setString(43, alipyMsg);
            }

            String rechargeMsg = maps.get("recharge_msg");
            if (!TextUtils.isEmpty(rechargeMsg)) {
                Preference.setString(44, rechargeMsg);
            }

            String withdrawalTopMsg = maps.get("withdrawal_top_msg");
            if (!TextUtils.isEmpty(withdrawalTopMsg)) {
                Preference.setString(45, withdrawalTopMsg);
            }

            String alipayTopMsg = maps.get("alipay_top_msg");
            if (!TextUtils.isEmpty(alipayTopMsg)) {
                Preference.setString(46, alipayTopMsg);
            }

            String redTime = maps.get("red_time");
            if (!TextUtils.isEmpty(redTime)) {
                Preference.setString(47, redTime);
            }

            String wxId = maps.get("wx_id");
            if (!TextUtils.isEmpty(wxId)) {
                Preference.setString(49, wxId);
            }

            String wxSecret = maps.get("wx_secret");
            if (!TextUtils.isEmpty(wxSecret)) {
                Preference.setString(50, wxSecret);
            }

            String shareQqText = maps.get("share_qq_text");
            if (!TextUtils.isEmpty(shareQqText)) {
                Preference.setString(53, shareQqText);
            }

            String shareWxText = maps.get("share_wx_text");
            if (!TextUtils.isEmpty(shareWxText)) {
                Preference.setString(52, shareWxText);
            }

            String copyShareMsg = maps.get("copy_share_msg");
            if (!TextUtils.isEmpty(copyShareMsg)) {
                Preference.setString(69, copyShareMsg);
            }

            String inviteFriendPlatform = maps.get("invite_friend_platform");
            if (!TextUtils.isEmpty(inviteFriendPlatform)) {
                Preference.setString(54, inviteFriendPlatform);
            }

            String articleSharePlatform = maps.get("article_share_platform");
            if (!TextUtils.isEmpty(articleSharePlatform)) {
                Preference.setString(55, articleSharePlatform);
            }

            String qqArticleShareNum = maps.get("qq_article_share_num");
            if (!TextUtils.isEmpty(qqArticleShareNum)) {
                Preference.setInt(56, JsonUtil.parseInt(qqArticleShareNum));
            }

            String wxArticleShareNum = maps.get("wx_article_share_num");
            if (!TextUtils.isEmpty(wxArticleShareNum)) {
                Preference.setInt(57, JsonUtil.parseInt(wxArticleShareNum));
            }

            String shareNumErrorMsg = maps.get("share_num_error_msg");
            if (!TextUtils.isEmpty(shareNumErrorMsg)) {
                Preference.setString(58, shareNumErrorMsg);
            }

            String shareQqKey = maps.get("share_qq_key");
            if (!TextUtils.isEmpty(shareQqKey)) {
                Preference.setString(59, shareQqKey);
            }

            String shareQqSecret = maps.get("share_qq_secret");
            if (!TextUtils.isEmpty(shareQqSecret)) {
                Preference.setString(60, shareQqSecret);
            }

            String shareQqUrl = maps.get("share_qq_url");
            if (!TextUtils.isEmpty(shareQqUrl)) {
                Preference.setString(61, shareQqUrl);
            }

            String zxDownloadUrl = maps.get("zx_download_url");
            if (!TextUtils.isEmpty(zxDownloadUrl)) {
                Preference.setString(70, zxDownloadUrl);
            }

            String invitedDescribe = maps.get("invited_describe");
            if (!TextUtils.isEmpty(invitedDescribe)) {
                Preference.setString(72, invitedDescribe);
            }

            String shareTimesBrowser = maps.get("share_times_browser");
            if (!TextUtils.isEmpty(shareTimesBrowser)) {
                Preference.setInt(73, JsonUtil.parseInt(shareTimesBrowser));
            }

            String articleShareNumBrowser = maps.get("article_share_num_browser");
            if (!TextUtils.isEmpty(articleShareNumBrowser)) {
                Preference.setInt(74, JsonUtil.parseInt(articleShareNumBrowser));
            }

            String shareTimeIntervalBrowser = maps.get("share_time_interval_browser");
            if (!TextUtils.isEmpty(shareTimeIntervalBrowser)) {
                Preference.setInt(75, JsonUtil.parseInt(shareTimeIntervalBrowser));
            }

            String qqBrowserUrl = maps.get("qq_browser_url");
            if (!TextUtils.isEmpty(qqBrowserUrl)) {
                Preference.setString(76, qqBrowserUrl);
            }

            String qqBrowserShareMsg = maps.get("qq_browser_share_msg");
            if (!TextUtils.isEmpty(qqBrowserShareMsg)) {
                Preference.setString(77, qqBrowserShareMsg);
            }

            String ucBrowserUrl = maps.get("uc_browser_url");
            if (!TextUtils.isEmpty(ucBrowserUrl)) {
                Preference.setString(78, ucBrowserUrl);
            }

            String ucBrowserShareMsg = maps.get("uc_browser_share_msg");
            if (!TextUtils.isEmpty(ucBrowserShareMsg)) {
                Preference.setString(79, ucBrowserShareMsg);
            }

            String browser2345ShareMsg = maps.get("browser_2345_share_msg");
            if (!TextUtils.isEmpty(browser2345ShareMsg)) {
                Preference.setString(104, browser2345ShareMsg);
            }

            String inviteDes = maps.get("invite_des");
            if (!TextUtils.isEmpty(inviteDes)) {
                Preference.setString(80, inviteDes);
            }

            String qqUcDumpUrl = maps.get("qq_uc_dump_url");
            if (!TextUtils.isEmpty(qqUcDumpUrl)) {
                Preference.setString(103, qqUcDumpUrl);
            }

            String gaojiaOpen = maps.get("gaojia_open");
            if (!TextUtils.isEmpty(gaojiaOpen)) {
                Preference.setString(81, gaojiaOpen);
            }

            // Unlike the other flags, slot 84 is true only when the value is exactly "0"; a
            // missing key or "1" stores false.
            Preference.setBoolean(84, "0".equals(maps.get("article_share_plug_open")));

            // Flags are written whenever the map is present, so the server must resend "1" on each
            // reply to keep a flag on.
            Preference.setBoolean(88, "1".equals(maps.get("invite_no_key_share_open")));

            String wxInviteShareUrl = maps.get("wx_invite_share_url");
            if (!TextUtils.isEmpty(wxInviteShareUrl)) {
                // parseShareConfig also writes slot 65 from share_url when its type is not "0";
                // the later parse wins.
                Preference.setString(65, wxInviteShareUrl);
            }

            Preference.setBoolean(90, "1".equals(maps.get("recommend_article_open")));

            String recommendArticleMsg = maps.get("recommend_article_msg");
            if (!TextUtils.isEmpty(recommendArticleMsg)) {
                Preference.setString(91, recommendArticleMsg);
            }

            String recommendArticleDefaultMsg = maps.get("recommend_article_default_msg");
            if (!TextUtils.isEmpty(recommendArticleDefaultMsg)) {
                Preference.setString(92, recommendArticleDefaultMsg);
            }

            String recommendArticleRuleMsg = maps.get("recommend_article_rule_msg");
            if (!TextUtils.isEmpty(recommendArticleRuleMsg)) {
                Preference.setString(93, recommendArticleRuleMsg);
            }

            String shareSinaNum = maps.get("share_sina_num");
            if (!TextUtils.isEmpty(shareSinaNum)) {
                Preference.setInt(99, JsonUtil.parseInt(shareSinaNum));
            }

            String shareSinaTimes = maps.get("share_sina_times");
            if (!TextUtils.isEmpty(shareSinaTimes)) {
                Preference.setInt(100, JsonUtil.parseInt(shareSinaTimes));
            }

            String shareSinaByArticleNum = maps.get("share_sina_by_article_num");
            if (!TextUtils.isEmpty(shareSinaByArticleNum)) {
                Preference.setInt(98, JsonUtil.parseInt(shareSinaByArticleNum));
            }

            String shareSinaText = maps.get("share_sina_text");
            if (!TextUtils.isEmpty(shareSinaText)) {
                Preference.setString(101, shareSinaText);
            }

            String shareSinaKey = maps.get("share_sina_key");
            if (!TextUtils.isEmpty(shareSinaKey)) {
                Preference.setString(89, shareSinaKey);
            }
            String shareSinaUrl = maps.get("share_sina_url");
            if (!TextUtils.isEmpty(shareSinaUrl)) {
                Preference.setString(102, shareSinaUrl);
            }

            String freeKeyPyqMsg = maps.get("free_key_pyq_msg");
            if (!TextUtils.isEmpty(freeKeyPyqMsg)) {
                Preference.setString(106, freeKeyPyqMsg);
            }

            Preference.setBoolean(107, "1".equals(maps.get("ad_share_on_off")));

            Preference.setBoolean(108, "1".equals(maps.get("posters_share_on_off")));

            String newActivityUrl = maps.get("new_activity_url");
            if (!TextUtils.isEmpty(newActivityUrl)) {
                Preference.setString(112, newActivityUrl);
            }

            String newActivityType = maps.get("new_activity_type");
            if (!TextUtils.isEmpty(newActivityType)) {
                Preference.setString(120, newActivityType);
            }

            Preference.setBoolean(114, "1".equals(maps.get("log_out_open")));

            Preference.setBoolean(122, "1".equals(maps.get("read_article_share_control")));

            Preference.setBoolean(124, "1".equals(maps.get("article_bottom_desc_open")));

            Preference.setBoolean(126, "1".equals(maps.get("novice_red_open")));

            String withdrawalPlatform = maps.get("withdrawal_platform");
            if (!TextUtils.isEmpty(withdrawalPlatform)) {
                Preference.setString(115, withdrawalPlatform);
            }

            String wechatMsg = maps.get("wechat_msg");
            if (!TextUtils.isEmpty(wechatMsg)) {
                Preference.setString(116, wechatMsg);
            }

            String readTimeBack = maps.get("read_time_back");
            if (!TextUtils.isEmpty(readTimeBack)) {
                // read_time_back is the only count field here parsed with NumberParser rather than
                // JsonUtil.
                Preference.setInt(123, NumberParser.parseInt(readTimeBack));
            }

            String userCenterBanner = maps.get("user_center_banner");
            if (!TextUtils.isEmpty(userCenterBanner)) {
                Preference.setString(125, userCenterBanner);
            }

            String newActivity = maps.get("new_activity");
            if (!TextUtils.isEmpty(newActivity)) {
                Preference.setString(128, newActivity);
            }

            String redPacketUrl = maps.get("red_packet_url");
            if (!TextUtils.isEmpty(redPacketUrl)) {
                Preference.setString(132, redPacketUrl);
            }

        }
    }

    /**
     * App.userAction receives an action built from all six arguments. The steps queryShareRecords,
     * checkShareTimes and checkShareInterval below end either in a toast or in callback.call with
     * the UserInfo.
     */
    public static void runShareWithUserCheck(int minInterval, int timesLimit, int type, String articleId, int maxTimes, Action1<UserInfo> callback) {
        App.userAction(UserInfoActionWithFields.create(maxTimes, minInterval, articleId, timesLimit, type, callback), null);
    }

    /**
     * The callback classes keep each value in its position, which fixes the roles of the names
     * here. minInterval filters type in both queries, and timesLimit caps today's records of that
     * type. maxTimes caps today's records for articleId. type is the least gap after the newest
     * record, multiplied by 1000 and compared with a currentTimeMillis difference. info must be
     * non-null.
     */
    static void queryShareRecords(int minInterval, int timesLimit, String articleId, int maxTimes, int type, Action1 callback, UserInfo info) {
        ShareRecord db = new ShareRecord();
        // The window runs from today's start, inclusive, to tomorrow's start, exclusive, so a
        // record stamped exactly at tomorrow's start counts for the next day.
        String selection = "uid=? and type=? and ut>=? and ut<?";
        String[] selectionArgs = new String[]{info.userid, String.valueOf(minInterval), "" + DateUtil.getTodayStart(), "" + DateUtil.getTomorrowStart()};
        // "ut DESC" puts the newest record first; the interval check reads list.get(0) as the last
        // share time.
        DbHelper.queryItems(db, selection, selectionArgs, "ut DESC", ShareListLimitCallback.create(timesLimit, info, minInterval, articleId, maxTimes, type, callback));
    }

    // A non-zero limit blocks when it is negative or already reached today.
    static void checkShareTimes(int minInterval, UserInfo info, int type, String articleId, int maxTimes, int timesLimit, Action1 callback, ArrayList list) {
        // A null list counts as zero records.
        int size = list != null ? list.size() : 0;

        // Example: a limit of 3 with 3 records today shows the slot 40 message and stops; a limit
        // of 0 never blocks here; -1 always blocks.
        if (minInterval != 0 && (minInterval <= 0 || size >= minInterval)) {
            ToastUtils.showMessage(Preference.getString(40, App.getStr(R.string.beyond_prompt)));
            return;
        }
        String selection = "uid=? and type=? and ut>=? and ut<? and articleId=?";
        // Adding articleId narrows the count to today's records for that article, with the same
        // type value the list query used.
        String[] selectionArgs = new String[]{info.userid, String.valueOf(type), DateUtil.getTodayStart() + "", DateUtil.getTomorrowStart() + "", articleId};
        // size and list travel on so the next step can read the newest record; timesLimit here
        // becomes the maxTimes of checkShareInterval.
        DbHelper.queryCount(MyTable.SHARE_TIMES_URI, selection, selectionArgs, ShareRecordLimitCallback.create(maxTimes, size, list, timesLimit, callback, info));
    }

    /**
     * Runs once the per-article count arrives as times. It first blocks on that count, then blocks
     * on the gap since the newest record. times is unboxed only when minInterval is positive.
     */
    static void checkShareInterval(int minInterval, int size, ArrayList list, int maxTimes, Action1 callback, UserInfo info, Integer times) {
        if (minInterval != 0 && (minInterval <= 0 || times >= minInterval)) {
            ToastUtils.showMessage(Preference.getString(39, App.getStr(R.string.article_share_num)));
            return;
        }
        // With no records, lastTime is 0, so the gap is the whole currentTimeMillis value and any
        // ordinary positive maxTimes passes.
        long lastTime = size > 0 ? ((ShareRecord) list.get(0)).ut : 0;
        // Example: maxTimes 30 with the newest record 20000 ms old gives 20000 < 30000, so the
        // slot 38 message shows; at 30000 ms or more the callback runs. 0 skips the wait, and a
        // negative value always blocks.
        if (maxTimes == 0 || (maxTimes > 0 && System.currentTimeMillis() - lastTime >= maxTimes * 1000)) {
            // A null callback still counts as passing; nothing is called.
            if (callback != null) {
                callback.call(info);
            }
            return;
        }
        ToastUtils.showMessage(Preference.getString(38, App.getStr(R.string.share_times)));
    }

    /**
     * Same shape as runShareWithUserCheck but through another action class. Its steps
     * queryShareRecordList, checkShareTimesByArticle and checkShareIntervalByArticle have the same
     * bodies as the first chain, apart from the callback classes.
     */
    public static void runShareWithRecordCheck(int minInterval, int timesLimit, int type, String articleId, int maxTimes, Action1<UserInfo> callback) {
        App.userAction(UserInfoActionWithFieldsAlt.create(maxTimes, minInterval, articleId, timesLimit, type, callback), null);
    }

    /**
     * Parameters play the same roles as in queryShareRecords.
     */
    static void queryShareRecordList(int minInterval, int timesLimit, String articleId, int maxTimes, int type, Action1 callback, UserInfo info) {
        ShareRecord db = new ShareRecord();
        String selection = "uid=? and type=? and ut>=? and ut<?";
        String[] selectionArgs = new String[]{info.userid, String.valueOf(minInterval), "" + DateUtil.getTodayStart(), "" + DateUtil.getTomorrowStart()};

        DbHelper.queryItems(db, selection, selectionArgs, "ut DESC", ShareListCountCallback.create(timesLimit, info, minInterval, articleId, maxTimes, type, callback));
    }

    /**
     * Same checks and slot 40 message as checkShareTimes; only the next callback class differs.
     */
    static void checkShareTimesByArticle(int minInterval, UserInfo info, int type, String articleId, int maxTimes, int timesLimit, Action1 callback, ArrayList list) {
        int size = list != null ? list.size() : 0;

        if (minInterval != 0 && (minInterval <= 0 || size >= minInterval)) {
            ToastUtils.showMessage(Preference.getString(40, App.getStr(R.string.beyond_prompt)));
            return;
        }
        String selection = "uid=? and type=? and ut>=? and ut<? and articleId=?";
        String[] selectionArgs = new String[]{info.userid, String.valueOf(type), "" + DateUtil.getTodayStart(), "" + DateUtil.getTomorrowStart(), articleId};

        DbHelper.queryCount(MyTable.SHARE_TIMES_URI, selection, selectionArgs, ShareRecordCheckCallback.create(maxTimes, size, list, timesLimit, callback, info));
    }

    /**
     * Same logic as checkShareInterval: the slot 39 message for the per-article count, the slot 38
     * message for too short a gap.
     */
    static void checkShareIntervalByArticle(int minInterval, int size, ArrayList list, int maxTimes, Action1 callback, UserInfo info, Integer integer) {
        if (minInterval != 0 && (minInterval <= 0 || integer >= minInterval)) {
            ToastUtils.showMessage(Preference.getString(39, App.getStr(R.string.article_share_num)));
            return;
        }
        long lastTime = size > 0 ? ((ShareRecord) list.get(0)).ut : 0;
        if (maxTimes == 0 || (maxTimes > 0 && System.currentTimeMillis() - lastTime >= maxTimes * 1000)) {
            if (callback != null) {
                callback.call(info);
            }
            return;
        }
        ToastUtils.showMessage(Preference.getString(38, App.getStr(R.string.share_times)));
    }

    public static void clearShareRecords() {
        ShareRecord db = new ShareRecord();
        DbHelper.delete(db, null);
    }

    public static void runUserShareLimit(int type, int timesLimit, Action1<UserInfo> callback) {
        App.userAction(UserInfoRangeAction.create(timesLimit, type, callback), null);
    }

    /**
     * Only today's count for type matters on this path; there is no per-article or interval check.
     * info must be non-null.
     */
    static void queryShareCount(int type, int timesLimit, Action1 callback, UserInfo info) {
        String selection = "uid=? and type=? and ut>=? and ut<?";
        String[] selectionArgs = new String[]{info.userid, String.valueOf(type), "" + DateUtil.getTodayStart(), "" + DateUtil.getTomorrowStart()};
        DbHelper.queryCount(MyTable.SHARE_TIMES_URI, selection, selectionArgs, UserInfoIndexAction.create(timesLimit, callback, info));
    }

    static void checkShareCountLimit(int timesLimit, Action1 callback, UserInfo info, Integer times) {
        // Example: timesLimit 5 with times 5 shows the slot 58 message; times 4 calls the
        // callback. 0 always passes, a negative limit always blocks, and times is unboxed only for
        // a positive limit.
        if (timesLimit != 0 && (timesLimit <= 0 || times >= timesLimit)) {
            ToastUtils.showMessage(Preference.getString(58, App.getStr(R.string.beyond_prompt)));
            return;
        }
        if (callback != null) {
            callback.call(info);
        }
    }

    public static void reportAdEvent(@AdType.Type int type, @AdEvent.Event String event, @AdSource.Source int source, int adId) {
        // type, event, source and adId go as request arguments; no handler is given, so this class
        // does nothing with the reply.
        RxHttp.requestWithTagAndArgs(null, "ad_collect", type, event, source, adId);
    }

    public static void reportAppStart() {
        RxHttp.requestWithTag(null, "app_start");
    }

    public static void reportAppInstall() {
        RxHttp.requestWithTag(null, "app_install");
    }

    public static void copyToClipboard(String command) {
        // A null or empty command leaves the clipboard as it was and shows the info_empty toast
        // instead.
        if (!TextUtils.isEmpty(command)) {
            // The application context keeps this call independent of any Activity.
            Context context = App.getAppContext();
            // This is the older android.text.ClipboardManager, whose setText writes plain text.
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(command);
            ToastUtils.showMessage(context.getString(R.string.copy_message_info));
        } else {
            ToastUtils.showToastRes(R.string.info_empty);
        }
    }
}
