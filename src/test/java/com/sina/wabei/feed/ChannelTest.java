/*
 * Robolectric tests of the channel panel on the news screen, reusing NewsFeedTest's sign-in, start
 * and read helpers. Helpers here tap, press and drag items in the panel's two grids and idle the
 * looper for a fixed time after each action so its effect settles. Closing the panel pushes its
 * order to the tabs and saves the channels. The tests then check the tabs, the saved rows and how
 * both survive restarts with and without the server.
 */
package com.sina.wabei.feed;

import static com.sina.wabei.feed.NewsFeedTest.idle;
import static com.sina.wabei.feed.NewsFeedTest.pager;
import static com.sina.wabei.feed.NewsFeedTest.savedChannels;
import static com.sina.wabei.feed.NewsFeedTest.startNews;
import static com.sina.wabei.feed.NewsFeedTest.tabs;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.preference.preference.ConfigName;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.widget.DragGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Before
    public void signIn() {
        // The sign-in is taken from a NewsFeedTest instance so both classes start from the same
        // state.
        new NewsFeedTest().signIn();
    }

    /**
     * Only the grid's attached child views are read, so names lists what is laid out, not the
     * whole adapter.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static void tap(GridView grid, int position) {
        // Every tap idles 500 ms so the panel's changes are applied before the next read.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        idle(500);
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1000);
    }

    /** long-presses the item at from, moves the finger onto the item at to, and lets go */
    private static void drag(DragGridView grid, int from, int to) {
        View target = grid.getChildAt(to);
        // The long press is raised through the listener directly, which starts the drag without
        // waiting for a real long-press timeout.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(from), from, grid.getItemIdAtPosition(from));
        long now = SystemClock.uptimeMillis();
        // The finger is put at the centre of the target item, worked out from its bounds.
        float x = target.getLeft() + target.getWidth() / 2f;
        float y = target.getTop() + target.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        // Ten rounds of 50 ms idling, each with a redraw into an offscreen bitmap, give the grid
        // frames to move its items before the finger lifts.
        for (int i = 0; i < 10; i++) {
            idle(50);
            grid.getRootView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 800, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        // The up event is stamped 600 ms after the down time, at the same point as the move.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    private static MainActivity openPanel(MainActivity activity) {
        click(activity, R.id.iv_add_category);
        return activity;
    }

    @Test
    public void thePanelMovesAndReordersChannelsAndTheTabsFollowAlsoAfterARestart() {
        MainActivity activity = openPanel(startNews());
        DragGridView mine = activity.findViewById(R.id.dv_sort_items);
        GridView more = activity.findViewById(R.id.dv_add_items);
        assertEquals(Arrays.asList("推荐", "热点", "科技", "生活", "财经", "体育"), names(mine));

        click(activity, R.id.tv_sort_item);
        // In sort mode a tap at index 4 moves 财经 from the panel's own grid to the other grid.
        tap(mine, 4);
        assertEquals(Arrays.asList("财经"), names(more));
        // Among the five remaining channels, index 3 is 生活; dropping it on index 2 puts it ahead
        // of 科技.
        drag(mine, 3, 2);
        assertEquals(Arrays.asList("推荐", "热点", "生活", "科技", "体育"), names(mine));
        click(activity, R.id.iv_add_category);
        assertEquals(Arrays.asList("推荐", "热点", "生活", "科技", "体育"), tabs(activity));
        // unused channels first, then the tabs in their order
        assertEquals(Arrays.asList("财经:0", "推荐:1", "热点:1", "生活:1", "科技:1", "体育:1"), savedChannels());

        // a restart with the server answering keeps the choice
        assertEquals(Arrays.asList("推荐", "热点", "生活", "科技", "体育"), tabs(startNews()));

        // a restart without the server shows the saved order; a channel added back goes last
        Preference.setString(ConfigName.DEBUG_URL, "http://127.0.0.1:1");
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> pager(restarted).getAdapter() != null);
        assertEquals(Arrays.asList("推荐", "热点", "生活", "科技", "体育"), tabs(restarted));
        openPanel(restarted);
        // 财经 is the only unused channel, at index 0; tapping it adds it back at the end of the
        // tabs.
        tap(restarted.findViewById(R.id.dv_add_items), 0);
        click(restarted, R.id.iv_add_category);
        assertEquals(Arrays.asList("推荐", "热点", "生活", "科技", "体育", "财经"), tabs(restarted));
        assertEquals(Arrays.asList("推荐:1", "热点:1", "生活:1", "科技:1", "体育:1", "财经:1"), savedChannels());
    }

    @Test
    public void aTapOpensTheChannelAndAtLeastFourChannelsStay() {
        MainActivity activity = openPanel(startNews());
        DragGridView mine = activity.findViewById(R.id.dv_sort_items);
        // Outside sort mode a tap at index 2 switches the pager to page 2 and hides view_block.
        tap(mine, 2);
        assertEquals(2, pager(activity).getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.view_block).getVisibility());

        openPanel(activity);
        click(activity, R.id.tv_sort_item);
        // From six channels, taps at 5 and 4 remove 体育 and 财经, leaving four. The taps at 3 and 0
        // then change nothing, because no fewer than four may stay.
        tap(mine, 5);
        tap(mine, 4);
        tap(mine, 3);
        tap(mine, 0);
        assertEquals(Arrays.asList("推荐", "热点", "科技", "生活"), names(mine));
        click(activity, R.id.iv_add_category);
        assertEquals(Arrays.asList("推荐", "热点", "科技", "生活"), tabs(activity));

        // closing the panel ended the sort mode: a tap opens the channel again
        openPanel(activity);
        // A tap at index 3 now switches the pager to 生活 and leaves the four tabs as they were.
        tap(mine, 3);
        assertEquals(3, pager(activity).getCurrentItem());
        assertEquals(Arrays.asList("推荐", "热点", "科技", "生活"), tabs(activity));
    }
}
