/*
 * Checks how the push handlers installed by App.initUmeng react to messages handed to them
 * directly. The message handler is called for display and the notification-click handler for taps,
 * as the push SDK would call them. Display must use the app's own notification layout, and a
 * custom message must become a toast. An article tap opens the article page with isRun false. A
 * notice tap opens the message centre, which starts the splash screen with a cleared task when
 * closed. @Before empties the activity stack so that every tap finds no screen running.
 */
package com.sina.wabei.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sina.wabei.ActivityStack;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.model.Article;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.MessageActivity;
import com.sina.wabei.ui.SplashActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A push that the SDK hands to the handlers App.initUmeng installed (the stand-in's
 * registration fails, so the test delivers it as the SDK would).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Used as the context for the handlers and for reading started activities and notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a message with a fixed title and text, with the ticker equal to the title; only the
     * display type, after-open action and custom payload vary per test.
     */
    private static UMessage message(String displayType, String afterOpen, String custom) {
        UMessage msg = new UMessage();
        msg.display_type = displayType;
        msg.after_open = afterOpen;
        msg.title = "新文章";
        msg.text = "城市地铁新线今日开通试运营";
        msg.ticker = msg.title;
        msg.custom = custom;
        return msg;
    }

    @Before
    public void appNotRunning() {
        // A push tap finds the app with no screen open (the stack is static across tests here).
        ActivityStack.getInstance().finishAll();
    }

    @Test
    public void notificationShowsTheAppsViewAndAnArticleTapOpensTheArticle() {
        String url = TestWabeiApplication.server().baseUrl() + "/article/1001.html";
        // Type 0 with an item carries the article id, title and URL that the tap handler opens.
        String custom = "{\"type\":0,\"item\":{\"id\":\"1001\",\"title\":\"城市地铁新线今日开通试运营\",\"url\":\"" + url + "\"}}";
        UMessage msg = message("notification", UMessage.NOTIFICATION_GO_CUSTOM, custom);

        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, msg);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification, which here is the only one posted; its content view must
        // be inflated from notification_view.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.layout.notification_view, shown.contentView.getLayoutId());

        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The default passed is true, so the assertion also fails if the extra is missing; false
        // follows from the stack cleared in @Before.
        assertFalse(opened.getBooleanExtra("isRun", true));
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, opened).setup().get();
        WebView web = find(article.getWindow().getDecorView(), WebView.class);
        // Accepts the article URL either exactly or with a query string appended.
        Await.until(() -> url.equals(shadowOf(web).getLastLoadedUrl()) || String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(url + "?"));
    }

    @Test
    public void customMessageIsToasted() {
        UMessage msg = message("custom", null, "今日阅读奖励翻倍");
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, msg);
        // The toast is posted to the main looper, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今日阅读奖励翻倍", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeTapOpensMessagesWhichRestartTheAppOnClose() {
        // A custom payload of type 2 sends the tap to the message centre instead of an article.
        UMessage msg = message("notification", UMessage.NOTIFICATION_GO_CUSTOM, "{\"type\":2}");
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, opened).setup().get();
        // With no other screen running, closing the message centre starts the splash screen with
        // FLAG_ACTIVITY_CLEAR_TASK set.
        messages.finish();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when none exists.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
