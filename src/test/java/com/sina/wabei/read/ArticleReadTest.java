/*
 * Opens articles as the news list and the article page do, then checks the detail screen against
 * the test server: the loaded address, the share hint, a cached copy, how deep windows nest,
 * reward timing and the page's bridge calls. Each test starts from a reset server and a signed-in
 * demo user, and takes its articles from Reading, which fetches the list pages through the app's
 * own request layer. Replies arrive asynchronously, so every check waits with Await. Read time is
 * checked by counting the server's requests for keys such as article_time and article_reward_time.
 */
package com.sina.wabei.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.wabei.Users;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.db.DbHelper;
import com.sina.wabei.model.Article;
import com.sina.wabei.model.ArticleCache;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ArticleReadTest {

    @Before
    public void setUp() {
        // Request counts are compared with fixed numbers below, so they must start from zero in
        // each test.
        TestWabeiApplication.server().reset();
        // article windows left open by another test would count towards the depth limit
        RequestUtils.signedKeys.clear();
        // Reads are credited to a user, and get_user_info later reads that user's score.
        Users.signInDemo();
    }

    @Test
    public void articleFromTheNewsListLoadsItsPageAndReportsTheReadTimeOnLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity asks for the channels first, and no list rows can appear before that reply.
        Await.until(() -> TestWabeiApplication.server().requestCount("app_channel") > 0);
        // the first channel's list is asked for after a short delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.until(() -> Reading.findText(main.getWindow().getDecorView(), "城市地铁新线今日开通试运营") != null);
        // The click goes to the row holding the title, found by walking up to the child of the
        // list view, because the list reacts to rows.
        Reading.rowOf(Reading.findText(main.getWindow().getDecorView(), "城市地铁新线今日开通试运营")).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The list hands the article on under "item", and its url is what the page must load.
        Article item = intent.getParcelableExtra("item");
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        BridgeWebView webView = activity.findViewById(R.id.webview);

        Await.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The loaded address is the article url with ?catid= and the article's category appended,
        // 0 for this channel.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(item.url + "?catid=0"));
        TextView hint = activity.findViewById(R.id.share_bottom_hint_textView);
        Await.until(() -> hint.getText().length() > 0);
        assertEquals("分享本文可得20金币", hint.getText().toString());

        // With the server asking for no seconds of reading, leaving at once still earns the read.
        TestWabeiApplication.server().setReadSeconds(0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // the server credits a read only under the rid that its article_data gave
        Await.until(() -> "10".equals(JsonUtil.toMap(Reading.request("get_user_info").get("items")).get("today_read_score")));
    }

    @Test
    public void aCachedArticleIsShownFromTheCache() {
        // The cache row's id is the article id's hashCode, so opening article "1001" finds this
        // row.
        Article item = Reading.newsListArticle("1001");
        // as ArticleCacheUtil.saveArticleCache stores a page the list fetched ahead
        DbHelper.save(new ArticleCache(item.id.hashCode(), System.currentTimeMillis(), item.title, item.url,
                "<html><body><h2>" + item.title + "</h2></body></html>", null, 0));
        ArticleDetailActivity activity = Reading.openArticle(item, false);
        BridgeWebView webView = activity.findViewById(R.id.webview);

        Await.until(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertTrue(data.data.contains("<h2>" + item.title + "</h2>"));
        // String.valueOf turns a null last url into "null", so this also holds when loadUrl never
        // ran at all.
        assertFalse(String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith(item.url));
    }

    @Test
    public void thePageOpensArticlesThreeWindowsDeepThenReloadsTheThirdInPlace() {
        Article first = Reading.newsListArticle("1001");
        ArticleDetailActivity window = Reading.openArticle(first, false);
        // On each pass the page asks for the next article and a new ArticleDetailActivity starts;
        // the loop builds it as the next window.
        for (String id : new String[]{"1002", "1003"}) {
            BridgeWebView webView = window.findViewById(R.id.webview);
            Await.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
            Reading.jsCall(webView, "openArticle", Reading.articleJson(Reading.newsListArticle(id)), null);
            Intent next = shadowOf(window).getNextStartedActivity();
            assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
            window = Robolectric.buildActivity(ArticleDetailActivity.class, next).setup().get();
        }
        BridgeWebView third = window.findViewById(R.id.webview);
        // Each window fetches its article_data once, so a count of three means all three pages
        // have loaded.
        Await.until(() -> TestWabeiApplication.server().requestCount("article_data") == 3);
        Article fourth = Reading.newsListArticle("1004");

        Reading.jsCall(third, "openArticle", Reading.articleJson(fourth), null);
        // At the third window no new activity starts, and the same web view loads the fourth
        // article instead.
        assertNull(shadowOf(window).getNextStartedActivity());
        assertTrue(shadowOf(third).getLastLoadedUrl().startsWith(fourth.url + "?catid=0"));
        // the third article's read time goes to the server as it is replaced
        Await.until(() -> TestWabeiApplication.server().requestCount("article_time") == 1);
    }

    @Test
    public void aRewardArticleLeftByTheBackArrowReportsRewardReadingTime() {
        // true adds isReward, so the reward keys article_data_wkd and article_reward_time are used
        // in place of the news ones.
        ArticleDetailActivity activity = Reading.openArticle(Reading.rewardListArticle("1007"), true);
        Await.until(() -> TestWabeiApplication.server().requestCount("article_data_wkd") == 1);
        // The hint fills only after the reward page data has arrived, so leaving after it leaves
        // nothing in flight.
        Await.until(() -> ((TextView) activity.findViewById(R.id.share_bottom_hint_textView)).getText().length() > 0);

        // the title bar's back arrow, its first view
        ((ViewGroup) Reading.find(activity.getWindow().getDecorView(), TitleBar.class)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        Await.until(() -> TestWabeiApplication.server().requestCount("article_reward_time") == 1);
        // A reward article sends no news read time.
        assertEquals(0, TestWabeiApplication.server().requestCount("article_time"));
    }

    @Test
    public void theArticlesLinksAndSourceOpenInTheInAppBrowserAndItsTextCopies() {
        ArticleDetailActivity activity = Reading.openArticle(Reading.newsListArticle("1001"), false);
        BridgeWebView webView = activity.findViewById(R.id.webview);
        Await.until(() -> shadowOf(webView).getLastLoadedUrl() != null);

        // openSourceUrl hands the page's url to WebViewActivity under "url".
        Reading.jsCall(webView, "openSourceUrl", "{\"url\":\"http://source.example/a.html\"}", null);
        Intent source = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("http://source.example/a.html", source.getStringExtra("url"));

        String link = TestWabeiApplication.server().baseUrl() + "/page/strategy";
        // true means the client took the link itself and opened WebViewActivity rather than
        // letting the web view navigate; the server then sees one ad_collect request.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        Await.until(() -> TestWabeiApplication.server().requestCount("ad_collect") == 1);

        // copyText puts the raw data string, not JSON, on the clipboard.
        Reading.jsCall(webView, "copyText", "邀请码 100001", null);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
