/*
 * Tests the article share sheet (ShareListActivity) end to end against the test server and
 * Robolectric shadows, and holds the helpers the other share tests import statically. firstArticle
 * requests a list and waits for its first item; openArticle starts ArticleDetailActivity from a
 * plain activity and waits for its article_data request; openSheet clicks the share button and
 * builds the sheet from the resulting intent. A test then clicks one platform item and completes
 * any outside step, such as the WXEntryActivity callback or the Weibo proxy result. It then waits
 * for the score toast through awaitScoreShown and for a ShareRecord row read through records. The
 * @Before sign-in supplies the user id that records filters on, and started consumes every queued
 * start it passes over.
 */
package com.sina.wabei.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.download.DownSerivce;
import com.sina.wabei.model.Article;
import com.sina.wabei.model.ShareRecord;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.listener.QQAuthListener;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.ArticleDetailFragment;
import com.sina.wabei.ui.ShareListActivity;
import com.sina.wabei.wxapi.WXEntryActivity;
import com.tencent.tauth.UiError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ShareArticleTest {

    @Before
    public void signIn() {
        signInDemoUser();
    }

    /** Logs in through the app's request and stores the user the way LoginActivity does. */
    static void signInDemoUser() {
        // Reset comes before the sign-in, so the request counts that tests compare against begin
        // with this sign-in.
        TestWabeiApplication.server().reset();
        Users.signInDemo();
    }

    /** A device with this app installed. */
    static void install(String pkg) {
        // Only the package name is set, which is enough for installPackage to add the app to the
        // shadow package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static Article firstArticle(String key) {
        // The lambda can only write to an effectively final holder, so the list goes through an
        // AtomicReference, which also makes the write visible if the callback runs on another
        // thread.
        AtomicReference<ArrayList<Article>> list = new AtomicReference<>();
        // The fifth argument is "1" for article_list and "101" for any other key, such as
        // article_list_wkd; if the reply list is empty, get(0) below throws
        // IndexOutOfBoundsException.
        RxHttp.requestListWithParams(key, Article.class, (l, more) -> list.set(l), null, "article_list".equals(key) ? "1" : "101", 1);
        Await.until(() -> list.get() != null);
        return list.get().get(0);
    }

    /** The article screen as the feed opens it, once its article_data reply is in. */
    static ArticleDetailActivity openArticle(Article article, boolean reward) {
        // A bare Activity acts as the feed, so toActivity has a real context to start from and its
        // intent can be read back from that activity's shadow.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", article);
        // isReward is put only when true, so for a normal article the key is absent rather than
        // false.
        if (reward) bundle.putBoolean("isReward", true);
        String key = reward ? "article_data_wkd" : "article_data";
        // Taking the count before the start means the wait below passes only on a new request, not
        // on one left over from an earlier open.
        int before = TestWabeiApplication.server().requestCount(key);
        ArticleDetailActivity.toActivity(feed, ArticleDetailFragment.class, bundle);
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        // The wait is on the server's request count, so it passes once the article request has
        // reached the server.
        Await.until(() -> TestWabeiApplication.server().requestCount(key) > before);
        return detail;
    }

    /** The share sheet that the article screen's share button opens. */
    static ShareListActivity openSheet() {
        ArticleDetailActivity detail = openArticle(firstArticle("article_list"), false);
        detail.findViewById(R.id.share_layout).performClick();
        Intent sheet = shadowOf(detail).getNextStartedActivity();
        // The share button must have started ShareListActivity; any other target fails here,
        // before the sheet is built.
        assertEquals(ShareListActivity.class.getName(), sheet.getComponent().getClassName());
        return Robolectric.buildActivity(ShareListActivity.class, sheet).setup().get();
    }

    /** The next activity the app started, from any context, of this class. */
    static Intent started(String className) {
        AtomicReference<Intent> found = new AtomicReference<>();
        Await.until(() -> {
            Intent next;
            // Each poll drains the application's whole start queue; intents for other classes are
            // dropped, and if several match, the last one kept wins.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Implicit intents have no component and are skipped, which also avoids a null
                // dereference.
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) found.set(next);
            }
            return found.get() != null;
        });
        return found.get();
    }

    static ArrayList<ShareRecord> records(int type) {
        // Rows are filtered by the signed-in user's id and the type; these tests use 2 for WeChat
        // friends, 1 for Moments, 5 and 4 for the QQ items, 3 for Weibo and 8 for the browser.
        return new ShareRecord().getLists("uid=? and type=?", new String[]{App.getUser().userid, String.valueOf(type)}, null);
    }

    static void awaitScoreShown() {
        // The expected text is share_score_suc with the number 20 appended; String.valueOf turns a
        // missing toast into "null", so equals never throws while waiting.
        String expected = App.getStr(R.string.share_score_suc) + 20;
        Await.until(() -> expected.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void wechatFriendsShareIsCreditedAndRecorded() {
        install("com.tencent.mm");
        ShareListActivity sheet = openSheet();
        // ll_item2 is the WeChat friends item; building WXEntryActivity from the intent started
        // toward it plays WeChat's answer, which completes the share.
        sheet.findViewById(R.id.ll_item2).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class.getName())).setup();
        awaitScoreShown();
        // The sheet finishes once the share completes, and exactly one type 2 row is stored.
        assertTrue(sheet.isFinishing());
        assertEquals(1, records(2).size());
    }

    @Test
    public void thePagesOwnShareCallTakesTheSamePath() throws Exception {
        install("com.tencent.mm");
        ArticleDetailActivity detail = openArticle(firstArticle("article_list"), false);
        android.webkit.WebView web = detail.findViewById(R.id.webview);
        // the article page's script calls shareWxhy through the bridge
        String message = new org.json.JSONObject().put("handlerName", "shareWxhy")
                .put("data", new org.json.JSONObject().put("title", "t").toString()).toString();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://message/" + java.net.URLEncoder.encode(message, "UTF-8"));
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class.getName())).setup();
        awaitScoreShown();
        // The row is awaited rather than asserted at once, so it may be saved after the toast
        // appears.
        Await.until(() -> records(2).size() == 1);
    }

    @Test
    public void momentsShareIsCreditedAndRecorded() {
        install("com.tencent.mm");
        ShareListActivity sheet = openSheet();
        // ll_item1 is the Moments item, recorded with type 1.
        sheet.findViewById(R.id.ll_item1).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class.getName())).setup();
        awaitScoreShown();
        assertEquals(1, records(1).size());
    }

    @Test
    public void qqAndQzoneSharesAreCreditedAndRecorded() {
        // No package is installed for this test; ll_item4 gives a type 5 row and a finished sheet.
        ShareListActivity sheet = openSheet();
        sheet.findViewById(R.id.ll_item4).performClick();
        awaitScoreShown();
        Await.until(() -> records(5).size() == 1 && sheet.isFinishing());

        // A second sheet is needed because the first has finished; openSheet fetches and opens the
        // article again, and ll_item3 then gives a type 4 row.
        ShareListActivity second = openSheet();
        second.findViewById(R.id.ll_item3).performClick();
        Await.until(() -> records(4).size() == 1 && second.isFinishing());
    }

    @Test
    public void weiboShareThroughTheClientIsCreditedAndRecorded() {
        install("com.sina.weibo");
        ShareListActivity sheet = openSheet();
        sheet.findViewById(R.id.ll_item_sina).performClick();
        AtomicReference<ShadowActivity.IntentForResult> forResult = new AtomicReference<>();
        Await.until(() -> {
            ShadowActivity.IntentForResult next;
            // Starts for result are drained the same way as in started, keeping the one aimed at
            // SinaProxyActivity together with its request code.
            while ((next = shadowOf(sheet).getNextStartedActivityForResult()) != null) {
                if (SinaProxyActivity.class.getName().equals(next.intent.getComponent().getClassName())) forResult.set(next);
            }
            return forResult.get() != null;
        });
        // The proxy is built from the captured intent, so it runs as if the sheet had launched it.
        ActivityController<SinaProxyActivity> proxy = Robolectric.buildActivity(SinaProxyActivity.class, forResult.get().intent).setup();
        // the client answers with a new intent to the sending activity
        proxy.newIntent(shadowOf(proxy.get()).getNextStartedActivity());
        assertTrue(proxy.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(proxy.get()).getResultCode());
        // Robolectric does not route the proxy's result back, so the test hands RESULT_OK to the
        // sheet under the captured request code.
        shadowOf(sheet).callOnActivityResult(forResult.get().requestCode, Activity.RESULT_OK, null);
        awaitScoreShown();
        Await.until(() -> records(3).size() == 1);
    }

    @Test
    public void copyLinkPutsTheArticleLinkOnTheClipboard() {
        ShareListActivity sheet = openSheet();
        // ll_item5 is the copy-link item.
        sheet.findViewById(R.id.ll_item5).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // firstArticle requests the list again, and the assertion expects the same first article
        // the sheet was opened with.
        Article article = firstArticle("article_list");
        // The clipboard must hold the title, a newline and the value of preference 97, and that
        // text must contain the user's uid.
        assertEquals(article.title + "\n" + Preference.getString(97), text);
        assertTrue(text.contains("uid=" + App.getUser().userid));
        assertEquals(App.getStr(R.string.copy_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void anInstalledBrowserIsCountedOpenedAndRecorded() {
        install("com.tencent.mtt");
        ShareListActivity sheet = openSheet();
        sheet.findViewById(R.id.ll_item_qq).performClick();
        Intent browser = started("com.tencent.mtt.SplashActivity");
        // The browser is opened with the article's URL as its intent data.
        assertEquals(Uri.parse(firstArticle("article_list").url), browser.getData());
        // Exactly one count_share request is made, and then a type 8 row appears.
        Await.until(() -> TestWabeiApplication.server().requestCount("count_share") == 1);
        Await.until(() -> records(8).size() == 1);
    }

    @Test
    public void aBrowserInstalledWhileTheSheetIsOpenChangesItsIcon() {
        ShareListActivity sheet = openSheet();
        android.widget.ImageView cover = sheet.findViewById(R.id.iv_cover_qq);
        // The shadow records the resource id a drawable was created from, so the icon is compared
        // by id.
        assertEquals(R.drawable.ic_topic_share_qq_browser_uninstall, shadowOf(cover.getDrawable()).getCreatedFromResId());
        install("com.tencent.mtt");
        // the system hands the package broadcast to the app's manifest receiver
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.tencent.mtt"));
        // Exactly one registered receiver must match the package-added broadcast; it is called
        // directly instead of through sendBroadcast.
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added);
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(RuntimeEnvironment.getApplication(), added);
        // The icon must have switched inside onReceive itself, with no looper idle in between.
        assertEquals(R.drawable.ic_topic_share_qq_browser_install, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aMissingBrowserOffersItsDownloadWhichIsHandedToTheDownloadService() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is reported as connected Wi-Fi before the sheet opens, so the download path
        // runs in that state.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShareListActivity sheet = openSheet();
        sheet.findViewById(R.id.ll_item_uc).performClick();
        // UC is not installed, so the click shows a dialog; idling lets it appear before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_install).performClick();
        // getNextStartedService pops the first queued service start, which must be the download
        // service.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownSerivce.class.getName(), download.getComponent().getClassName());
        SpreadApp app = download.getParcelableExtra("app");
        assertEquals("com.UCMobile", app.pkg);
        assertTrue(app.url.endsWith(".apk"));
        // count_share staying at 0 shows that offering the download does not count a share.
        assertEquals(0, TestWabeiApplication.server().requestCount("count_share"));
    }

    @Test
    public void aQqErrorIsReportedWithUploadShare() {
        // The reference starts null, so the final assertion also fails if onFail was never called.
        AtomicReference<Boolean> failed = new AtomicReference<>();
        // QQ answers the app's listener with an error, as the SDK does when a share fails
        new QQAuthListener(new com.sina.wabei.share.listener.AuthListener() {
            @Override public void onComplete(Object o) { }
            @Override public void onFail(boolean isCancel, Exception e) { failed.set(isCancel); }
        }, true).onError(new UiError(-6, "share failed", null));
        // The error must be reported as one upload_share request, and onFail must receive isCancel
        // false.
        Await.until(() -> TestWabeiApplication.server().requestCount("upload_share") == 1);
        assertEquals(false, failed.get());
    }
}
