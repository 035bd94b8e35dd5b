/*
 * Exercises the message centre opened from the user centre's message icon. It checks that both
 * tabs show the server's lists, that opening a notice sends udpate_message_status and clears that
 * item's is_new on the server, and that destroying the screen sends update_notifiy_status. The
 * helpers walk the view tree because the pager's pages have no direct handles: every RecyclerView
 * under the pager is collected, and the pages are ordered by their left edge in the window. Titles
 * are read from views whose id is tv_title.
 */
package com.sina.wabei.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.model.AppMessage;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.MessageActivity;
import com.sina.wabei.ui.MessageDetailActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The message centre, from the user centre's message icon. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void signIn() {
        // Resetting first restores every message to unread, so the is_new checks below start from
        // known data.
        TestWabeiApplication.server().reset();
        Users.signInDemo();
    }

    @Test
    public void tabsShowTheServersListsAndReadingOneClearsItsMarkOnTheServer() {
        // The index extra 3 opens the main screen on its user-centre page, where the message icon
        // lives.
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(App.getAppContext(), MainActivity.class).putExtra("index", 3)).setup().get();
        main.findViewById(R.id.iv_message).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, next).setup();
        MessageActivity activity = controller.get();

        // Waits for both pages and for the row counts the server sends: two notices on the first
        // tab and one message on the second.
        Await.until(() -> lists(activity).size() == 2 && titles(lists(activity).get(0)).size() == 2
                && titles(lists(activity).get(1)).size() == 1);
        RecyclerView notices = lists(activity).get(0);
        assertEquals("[新版上线, 提现到账时间说明]", titles(notices).toString());
        assertEquals("[欢迎加入]", titles(lists(activity).get(1)).toString());
        // Unread notices: the first tab's badge (top_is_new).
        Await.until(() -> badge(activity, 0).getVisibility() == View.VISIBLE);

        // Tapping a row both starts the detail screen and reports that message as read, checked by
        // the request count below.
        notices.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        AppMessage read = detail.getParcelableExtra("item");
        Await.until(() -> TestWabeiApplication.server().requestCount("udpate_message_status") == 1);
        Activity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("新版上线", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());

        List<AppMessage> onServer = new ArrayList<>();
        RxHttp.requestWithParams("message_list",
                data -> onServer.addAll(JsonUtil.fromJsonList(data.extras.get("items"), AppMessage.class)),
                (cache, e) -> { }, 1, 1);
        // Asks the server directly for the list, so the read state is checked on the server and
        // not in the screen's copy.
        Await.until(() -> onServer.size() == 2);
        for (AppMessage m : onServer) {
            // Only the opened message has is_new "0"; every other one is still "1".
            assertEquals(m.id == read.id ? "0" : "1", m.is_new);
        }

        // The status update is only sent when the screen is torn down, so the full pause, stop and
        // destroy sequence is needed.
        controller.pause().stop().destroy();
        Await.until(() -> TestWabeiApplication.server().requestCount("update_notifiy_status") == 1);
    }

    private static List<RecyclerView> lists(Activity activity) {
        List<RecyclerView> found = new ArrayList<>();
        collect(activity.findViewById(R.id.vp_pager), RecyclerView.class, found);
        // The pager's child order need not match the tab order, so pages are sorted by their x
        // position and index 0 is the first tab.
        found.sort((a, b) -> Integer.compare(pageLeft(a), pageLeft(b)));
        return found;
    }

    private static int pageLeft(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Returns only the x coordinate, which is all the page ordering needs.
        return at[0];
    }

    private static List<String> titles(RecyclerView list) {
        List<TextView> views = new ArrayList<>();
        collect(list, TextView.class, views);
        List<String> titles = new ArrayList<>();
        for (TextView v : views) {
            if (v.getId() == R.id.tv_title) titles.add(v.getText().toString());
        }
        return titles;
    }

    private static View badge(MessageActivity activity, int tab) {
        ViewGroup tabView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ps_sliding)).getChildAt(tab);
        // The badge is taken to be the tab view's last child.
        return tabView.getChildAt(tabView.getChildCount() - 1);
    }

    /**
     * Depth-first and pre-order, so matches are added parent before child and in child order.
     */
    private static <T> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
