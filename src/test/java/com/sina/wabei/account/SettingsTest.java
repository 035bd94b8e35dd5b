/*
 * Robolectric tests of the settings screen. Each test starts from a reset local server and a fresh
 * sign-in. The tests drive the screen only through the Account helpers: settings() builds it,
 * click() presses a view, started() yields the intent it launched, and start() turns that intent
 * into an activity. Checks then look at that intent, the screen's finishing state and the stored
 * preferences.
 */
package com.sina.wabei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.debug.DebugActivity;
import com.sina.wabei.ui.user.EnterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from the user centre: log out, and the image switch's quick toggles. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        // The reset comes before the sign-in so the sign-in request meets the server's default
        // data rather than what an earlier test left.
        server.reset();
        // The cached user is cleared first, so the sign-in below replaces it rather than meeting
        // one left over.
        App.clearUser();
        Users.signIn("user_login", "13800000001", "123456");
    }

    @Test
    public void logOutForgetsTheUserAndReturnsToTheEntryScreen() {
        // The config refresh is awaited until preference 114 reads true, and only then is the
        // screen built and its logout row expected to be visible.
        App.updateConfig();
        Await.until(() -> Preference.getBoolean(114));
        Activity settings = Account.settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_login_out).getVisibility());
        Account.click(settings, R.id.tv_login_out);
        Intent enter = Account.started();
        assertEquals(EnterActivity.class.getName(), enter.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Logging out must drop the cached user and blank preference 15; null and "" both pass
        // TextUtils.isEmpty.
        assertNull(App.getUser());
        assertTrue(TextUtils.isEmpty(Preference.getString(15)));
    }

    @Test
    public void aboutOpensItsPageOnTheConfiguredServerWithTheAppsVersion() throws Exception {
        Activity settings = Account.settings();
        Account.click(settings, R.id.tv_about_us);
        String url = Account.started().getStringExtra("url");
        // Passing the url as the message prints it on failure. The check is a prefix plus a
        // substring, so any query containing "version=1" passes.
        assertTrue(url, url.startsWith(server.baseUrl() + "/user/about?") && url.contains("version=1"));
        // HttpURLConnection throws on an error status when the stream is opened, so reaching
        // close() means the page was served.
        new java.net.URL(url).openStream().close();   // the server has the page
    }

    @Test
    public void theImageSwitchIsStoredAndFiveQuickTogglesOpenTheDebugScreen() {
        Activity settings = Account.settings();
        // the manifest's versionName, as the package manager gives it
        assertEquals("当前版本：1.0", ((TextView) settings.findViewById(R.id.tv_app_version)).getText().toString());
        // Preference 7 starts false, and one press of the row flips it to true.
        assertFalse(Preference.getBoolean(7));
        Account.click(settings, R.id.dl_display_item);
        assertTrue(Preference.getBoolean(7));
        // Four more presses make five in all. The intent started afterwards must build into a
        // DebugActivity.
        for (int i = 1; i < 5; i++) {
            Account.click(settings, R.id.dl_display_item);
        }
        Intent debug = Account.started();
        assertEquals(DebugActivity.class, Account.start(debug).getClass());
    }
}
