/*
 * Opens the income and invite-income screens from the user centre and checks their paged rows,
 * after creating income on the local server with Money.shareArticle. rows waits until the list
 * holds the expected number of rows, footers not counted, and returns the list adapter. cell
 * builds a fresh row view for a position and reads one TextView from it.
 */
package com.sina.wabei.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.wabei.Users;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.ui.TotalIncomeActivity;
import com.sina.wabei.ui.TotalInviteActivity;
import com.sina.wabei.widget.listview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paged income records, own and from apprentices. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
    }

    private static ListAdapter rows(Activity activity, int count) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pl_list)).getRefreshableView();
        // getCount includes the load-more footer, so footer views are subtracted before comparing
        // with the expected row count.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == count);
        return list.getAdapter();
    }

    private static String cell(ListAdapter adapter, int position, int id) {
        // A null convertView makes the adapter inflate a new row, so the text is read without the
        // row being on screen.
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    @Test
    public void incomeListShowsPageOneAndLoadsPageTwo() {
        Users.signInDemo();
        for (String id : new String[]{"1001", "1002", "1003", "1004"}) Money.shareArticle(id);   // 4 shares + the opening balance: 5 rows, 4 a page
        Activity income = Money.openEntrance(Money.userCentre().get(), "收入明细");
        assertTrue(income instanceof TotalIncomeActivity);
        ListAdapter adapter = rows(income, 5);
        // Five rows at four a page take two user_income_list requests, one for page one and one
        // for page two with the fifth row.
        assertEquals(2, server.requestCount("user_income_list"));
        assertEquals("分享奖励", cell(adapter, 0, R.id.tv_from));
        // A share earns 20 coins, shown as +0.20.
        assertEquals("+0.20", cell(adapter, 0, R.id.tv_cold));
        assertEquals("初始余额", cell(adapter, 4, R.id.tv_from));
    }

    @Test
    public void inviteListShowsTheApprenticesShare() {
        // A second account acts as the apprentice whose share earns the mentor a cut.
        Users.signIn("user_login", "13800000002", "123456");
        Money.shareArticle("1001");    // the apprentice earns 20 coins, the mentor 2
        // The apprentice's id is kept before signing back in as the demo user, to compare with the
        // row's user column.
        String apprentice = com.sina.wabei.App.getUser().userid;
        Users.signInDemo();
        Activity main = Money.userCentre().get();
        main.findViewById(R.id.tv_invite_cold).performClick();
        Activity invite = Money.next(main);
        assertTrue(invite instanceof TotalInviteActivity);
        ListAdapter adapter = rows(invite, 1);
        assertEquals("徒弟分成", cell(adapter, 0, R.id.tv_from));
        assertEquals(apprentice, cell(adapter, 0, R.id.tv_user));
        // The mentor's 2 coins are shown as +0.02.
        assertEquals("+0.02", cell(adapter, 0, R.id.tv_cold));
    }
}
