/*
 * A Robolectric test of the hot-article screen. A link copied to the clipboard fills the screen's
 * input on open, and the share menu action submits it as a submit_hot_article request to the local
 * server. The first submission finishes the screen. A second submission of the same link is
 * counted on the server, shows the server's refusal as a toast, and leaves the screen open.
 */
package com.sina.wabei.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.ui.SubmitHotArticleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        // The user is cleared here so the signInDemo call in the test starts from no cached user.
        App.clearUser();   // the cached user is static: it outlives the previous test's app
    }

    @Test
    public void copiedLinkIsSubmittedAsHotArticleOnceOnly() {
        Users.signInDemo();
        String link = server.baseUrl() + "/article/1.html";
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before the screen is built, because the screen reads it when it
        // opens.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, link));

        SubmitHotArticleActivity screen = Robolectric.buildActivity(SubmitHotArticleActivity.class).setup().get();
        assertEquals(link, ((EditText) screen.findViewById(R.id.et_submit)).getText().toString());
        // The count is taken before the click so the assertions measure only this screen's
        // requests.
        int before = server.requestCount("submit_hot_article");
        screen.findViewById(R.id.menu_share).performClick();
        Await.until(screen::isFinishing);
        assertEquals(before + 1, server.requestCount("submit_hot_article"));

        // the same link again: the server's refusal message is shown and the screen stays
        clipboard.setPrimaryClip(ClipData.newPlainText(null, link));
        SubmitHotArticleActivity again = Robolectric.buildActivity(SubmitHotArticleActivity.class).setup().get();
        again.findViewById(R.id.menu_share).performClick();
        Await.until(() -> server.requestCount("submit_hot_article") == before + 2);
        // The wait covers both the request and its reply, since the toast appears only once the
        // server has answered.
        Await.until(() -> "这篇文章已经有人推荐过了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
