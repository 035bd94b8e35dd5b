/*
 * Checks WebViewActivity pages from the test server and the bridge calls they make. Each test
 * starts from a reset server, the demo user and a fresh MainActivity that the pages are opened
 * from. openPage starts the activity through toWebViewActivity and waits for its first load. The
 * app's replies to the page are read with Reading.lastMessageToPage, which parses the last
 * javascript: url the web view loaded.
 */
package com.sina.wabei.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.ui.home.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestWabeiApplication.server().reset();
        Users.signInDemo();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aWebPageLoadsItsAddressAndItsArticleListLinkBringsTheNewsTab() {
        ((View) Reading.findText(main.getWindow().getDecorView(), App.getStr(R.string.user_center)).getParent()).performClick();
        assertFalse(tabs().getChildAt(0).isSelected());
        String url = TestWabeiApplication.server().baseUrl() + "/page/strategy";
        BridgeWebView webView = openPage(url);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // to_article_list starts MainActivity again with the news tab, the bar's first child,
        // selected.
        Reading.jsCall(webView, "to_article_list", "", null);
        // The web view's context is the WebViewActivity, and its started intents hold the one
        // going to MainActivity.
        Intent intent = shadowOf((android.app.Activity) webView.getContext()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(tabs().getChildAt(0).isSelected());
    }

    @Test
    public void theNewUserRedPacketAnswerGoesBackToThePage() throws Exception {
        BridgeWebView webView = openPage(TestWabeiApplication.server().baseUrl() + "/page/strategy");
        // With a callbackId, the app answers under a responseId equal to it and carries the
        // server's reply as a JSON string in responseData.
        Reading.jsCall(webView, "receive_new_red", "", "js_cb_1");
        Await.until(() -> Reading.lastMessageToPage(webView) != null);
        JSONObject answer = Reading.lastMessageToPage(webView);
        assertEquals("js_cb_1", answer.getString("responseId"));
        assertTrue(new JSONObject(answer.getString("responseData")).getBoolean("success"));
    }

    @Test
    public void aRefusedRedEnvelopeGrabGoesBackToThePageAsTheServerSaidIt() throws Exception {
        BridgeWebView webView = openPage(TestWabeiApplication.server().baseUrl() + "/page/strategy");
        // no article shared today: the server refuses
        Reading.jsCall(webView, "grab_red_envelope", "{\"position\":\"1\"}", "js_cb_2");
        Await.until(() -> Reading.lastMessageToPage(webView) != null);
        JSONObject reply = new JSONObject(Reading.lastMessageToPage(webView).getString("responseData"));
        // The server's refusal reaches the page as it came, error_code included.
        assertEquals(200001, reply.getInt("error_code"));
    }

    private BridgeWebView openPage(String url) {
        WebViewActivity.toWebViewActivity(main, null, url);
        Intent intent = shadowOf(main).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        BridgeWebView webView = web.findViewById(R.id.webview);
        // A fresh web view has no last url until the page's own load, so this waits for that load.
        Await.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return webView;
    }

    private LinearLayout tabs() {
        // The news tab text sits in a tab item inside the tab bar, so two getParent steps reach
        // the bar.
        return (LinearLayout) ((View) Reading.findText(main.getWindow().getDecorView(), App.getStr(R.string.home_tab_news)).getParent()).getParent();
    }
}
