/*
 * Robolectric tests of the debug tools. They reach the debug screen from settings, toggle its flag
 * boxes, open the info page and set the server URL, and they fill share-key preferences through
 * the share config screens. The follow helper checks which activity was started and builds it from
 * the started intent, so each step begins where the previous one left off. Actions that restart
 * the app are observed through ShadowProcess.wasKilled and a started SplashActivity rather than a
 * real restart.
 */
package com.sina.wabei.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.ui.MoreActivity;
import com.sina.wabei.ui.SettingActivity;
import com.sina.wabei.ui.SplashActivity;
import com.sina.wabei.ui.debug.DebugActivity;
import com.sina.wabei.ui.debug.DebugConfigFragment;
import com.sina.wabei.ui.rewardRead.RewardNewsActivity;
import com.sina.wabei.ui.debug.DebugInfoActivity;
import com.sina.wabei.ui.debug.ShareConfigListActivity;
import com.sina.wabei.ui.debug.ShareSetConfigActivity;
import com.sina.wabei.util.ShareConfigLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        App.clearUser();   // the cached user is static: it outlives the previous test's app
    }

    private static void idle() {
        // idle() runs the main looper's queued tasks without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * follow() fails with the source activity in the message if nothing was started, checks the
     * class name, and then sets up the expected activity from the intent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static DebugActivity openDebugFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.dl_display_item);
        // After each of the first four presses the looper is idled, and nothing may start yet.
        // Only the fifth press opens DebugActivity.
        for (int i = 0; i < 4; i++) {
            row.performClick();
            idle();
        }
        assertNull(shadowOf(settings).getNextStartedActivity());
        row.performClick();
        return follow(settings, DebugActivity.class);
    }

    @Test
    public void fiveSwitchTogglesOpenDebugWhoseBoxesSetTheFlags() {
        DebugActivity debug = openDebugFromSettings();
        int[] boxes = {R.id.cb_share_config, R.id.cb_no_key_share, R.id.cb_article_load_by_json, R.id.cb_logout, R.id.cb_bugly_test};
        // flags[i] is the preference each boxes[i] sets. All must start false and turn true on one
        // click.
        int[] flags = {68, 84, 96, 114, 129};
        for (int i = 0; i < boxes.length; i++) {
            assertFalse(Preference.getBoolean(flags[i]));
            debug.findViewById(boxes[i]).performClick();
            assertTrue("flag " + flags[i], Preference.getBoolean(flags[i]));
        }
        // A second click on the first box clears preference 68 again.
        debug.findViewById(boxes[0]).performClick();
        assertFalse(Preference.getBoolean(68));

        debug.findViewById(R.id.tv_debug_info).performClick();
        DebugInfoActivity info = follow(debug, DebugInfoActivity.class);
        String text = ((TextView) info.findViewById(R.id.tv_debug_info)).getText().toString();
        assertTrue(text, text.contains("channel： " + App.getChannel()));
    }

    @Test
    public void typedServerUrlIsStoredUserClearedAndNextRequestUsesIt() {
        Users.signInDemo();
        DebugActivity debug = openDebugFromSettings();
        debug.findViewById(R.id.tv_interface_set).performClick();
        MoreActivity more = follow(debug, MoreActivity.class);
        TextView shown = (TextView) more.findViewById(R.id.tv_old_url);
        assertTrue(shown.getText().toString(), shown.getText().toString().contains(server.baseUrl()));

        String typed = server.baseUrl().replace("127.0.0.1", "localhost");
        ((EditText) more.findViewById(R.id.et_server_url)).setText(typed);
        more.findViewById(R.id.btn_use).performClick();

        // Using the URL stores it in preference 13, clears the user, kills the process and starts
        // the splash.
        assertEquals(typed, Preference.getString(13));
        assertNull(App.getUser());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent restart = shadowOf(more).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The request layer's base URL takes the typed value with a trailing slash added.
        assertEquals(typed + "/", RequestUtils.getBaseUrl());
        int before = server.requestCount("ad_config");
        ShareConfigLoader.fetchAdConfig();
        // A fresh ad_config request must arrive, which shows requests now go to the typed URL.
        Await.until(() -> server.requestCount("ad_config") == before + 1);
    }

    @Test
    public void testAndDefaultButtonsStoreTheirUrlAndRestart() {
        // The local URL is saved so that each button's stored value can be put back at once.
        String local = Preference.getString(13);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class,
                new Intent().putExtra(MoreActivity.CLASS_TAG, DebugConfigFragment.class.getName())).setup().get();
        more.findViewById(R.id.btn_debug_url).performClick();
        assertEquals("http://test.server.example/", Preference.getString(13));
        Preference.setString(13, local);   // no request may reach the test host
        assertEquals(SplashActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        more.findViewById(R.id.btn_default).performClick();
        // The default button stores an empty string, not null, since the "unset" fallback is not
        // returned.
        assertEquals("", Preference.getString(13, "unset"));
        Preference.setString(13, local);
        assertEquals(SplashActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        ((EditText) more.findViewById(R.id.et_server_url)).setText("");
        more.findViewById(R.id.btn_use).performClick();
        assertEquals(local, Preference.getString(13));
        assertNull(shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void shareConfigScreenWritesTheChosenKeys() {
        // the reward news screen's iv_debug (shown when IS_DUBUG is set) leads there
        Users.signInDemo();
        RewardNewsActivity news = Robolectric.buildActivity(RewardNewsActivity.class).setup().get();
        news.findViewById(R.id.iv_debug).performClick();
        ShareSetConfigActivity set = follow(news, ShareSetConfigActivity.class);
        LinearLayout wx = (LinearLayout) set.findViewById(R.id.ll_item1);
        // The slot's keys load asynchronously, so the poll waits for a tv_share_key view before
        // clicking the slot's last child.
        Await.until(() -> wx.findViewById(R.id.tv_share_key) != null);
        wx.getChildAt(wx.getChildCount() - 1).performClick();
        assertEquals("wx-local-article", Preference.getString(49));
        assertEquals(server.baseUrl(), Preference.getString(14));
        assertTrue(set.isFinishing());

        // the picker: the slot's list goes to ShareConfigListActivity, the chosen entry comes back as the result
        ShareSetConfigActivity again = Robolectric.buildActivity(ShareSetConfigActivity.class).setup().get();
        LinearLayout qq = (LinearLayout) again.findViewById(R.id.ll_item2);
        Await.until(() -> qq.findViewById(R.id.tv_share_key) != null);
        again.findViewById(R.id.tv_qq_article_config).performClick();
        Intent pick = shadowOf(again).getNextStartedActivity();
        ShareConfigListActivity list = Robolectric.buildActivity(ShareConfigListActivity.class, pick).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_share_config_list);
        // Clicking entry 0 of the list finishes the picker with a result. receiveResult then
        // delivers that result to the set screen as if it came back from the picker.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertTrue(list.isFinishing());
        shadowOf(again).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("qq-local-article", Preference.getString(59));
        assertEquals(server.baseUrl(), Preference.getString(61));
    }
}
