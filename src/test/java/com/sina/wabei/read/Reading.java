package com.sina.wabei.read;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.model.Article;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.ArticleDetailFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** What the reading tests share: a signed-in demo user, the news list's articles, views by text. */
final class Reading {
    private Reading() {
    }

    /** Opens the article as a list row does (the reward list adds isReward). */
    static ArticleDetailActivity openArticle(Article item, boolean reward) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putLong("time", System.currentTimeMillis());
        bundle.putParcelable("item", item);
        if (reward) bundle.putBoolean("isReward", true);
        ArticleDetailActivity.toActivity(list, ArticleDetailFragment.class, bundle);
        return Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The server's answer to key, as the app's request layer gives it. */
    static Map<String, String> request(String key, Object... params) {
        AtomicReference<Map<String, String>> reply = new AtomicReference<>();
        RxHttp.requestMapSimple(key, reply::set, params);
        Await.until(() -> reply.get() != null);
        return reply.get();
    }

    /** The article of the home list's first page, as NewsListFragment hands it on (catid = its action). */
    static Article newsListArticle(String id) {
        AtomicReference<ArrayList<Article>> list = new AtomicReference<>();
        RxHttp.requestListWithParams("article_list", Article.class, (items, more) -> list.set(items), null, "0", 1);
        Await.until(() -> list.get() != null);
        for (Article a : list.get()) {
            if (a.id.equals(id)) {
                a.catid = "0";
                return a;
            }
        }
        throw new AssertionError("no article " + id + " on the list");
    }

    /** The article of the reward list's first page, as RewardNewsListFragment hands it on. */
    static Article rewardListArticle(String id) {
        AtomicReference<ArrayList<Article>> list = new AtomicReference<>();
        RxHttp.requestListWithParams("article_list_wkd", Article.class, (items, more) -> list.set(items), null, "101", 1);
        Await.until(() -> list.get() != null);
        for (Article a : list.get()) {
            if (a.id.equals(id)) return a;
        }
        throw new AssertionError("no article " + id + " on the reward list");
    }

    /**
     * Sends a page's message over the bridge as the page's script does: a navigation to the
     * bridge URL, which reaches the WebView's client.
     */
    static void jsCall(WebView webView, String handlerName, String data, String callbackId) {
        try {
            JSONObject message = new JSONObject().put("handlerName", handlerName).put("data", data);
            if (callbackId != null) message.put("callbackId", callbackId);
            String url = "jsbridge://message/" + URLEncoder.encode(message.toString(), "UTF-8").replace("+", "%20");
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message the app sent to the page: the JSON in loadUrl("javascript:…(literal);"). */
    static JSONObject lastMessageToPage(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";
        if (url == null || !url.startsWith(prefix)) return null;
        try {
            String literal = url.substring(prefix.length(), url.length() - 2);
            return new JSONObject(new JSONArray("[" + literal + "]").getString(0));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String articleJson(Article a) {
        try {
            return new JSONObject().put("id", a.id).put("catid", a.catid).put("title", a.title).put("url", a.url).toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that holds view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && TextUtils.equals(((TextView) view).getText(), text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
