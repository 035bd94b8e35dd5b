/*
 * Robolectric tests of DbHelper's writes to the channel table and of exception rows in the record
 * database. DbHelper calls finish asynchronously, so every write is followed by Await.until
 * polling channels() until its effect shows. The next write comes only after that, so each
 * assertion reads a settled table. The exception test reads back straight after the insert with no
 * polling.
 */
package com.sina.wabei.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.model.ChannelItem;
import com.sina.wabei.record.RecordManager;
import com.sina.wabei.record.db.DbTable;
import com.sina.wabei.record.db.RecordDb;
import com.sina.wabei.record.model.ExceptionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    /**
     * The query hands its list to a callback, so an AtomicReference carries it to this thread and
     * Await.until blocks until it is set. Rows come ordered by "sort".
     */
    private static ArrayList<ChannelItem> channels() {
        AtomicReference<ArrayList<ChannelItem>> result = new AtomicReference<>();
        DbHelper.queryItems(new ChannelItem(), "sort", result::set);
        Await.until(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void insertsReplacesAndUpdatesThroughTheProvider() {
        DbHelper.bindInsert(new ArrayList<>(Arrays.asList(new ChannelItem(1, "推荐", 0), new ChannelItem(2, "财经", 1))));
        Await.until(() -> channels().size() == 2);
        // The row with sort 0 comes first.
        assertEquals("推荐", channels().get(0).name);

        // same primary key: the row is replaced, not added
        DbHelper.insert(new ChannelItem(2, "科技", 1));
        Await.until(() -> "科技".equals(channels().get(1).name));
        assertEquals(2, channels().size());

        // a matching row is updated in place, a missing one inserted
        DbHelper.replaceData(new ChannelItem(1, "推荐", 5), "id=?", "1");
        DbHelper.replaceData(new ChannelItem(3, "体育", 2), "id=?", "3");
        Await.until(() -> channels().size() == 3);
        // After the update the sorts are 科技 1, 体育 2 and 推荐 5, so 推荐 moves from first to last,
        // which is index 2.
        assertEquals("推荐", channels().get(2).name);

        // the supplier form stores its list and hands it on once
        int[] handedOn = new int[1];
        DbHelper.bindInsert(() -> new ArrayList<>(Arrays.asList(new ChannelItem(4, "汽车", 3))), list -> handedOn[0]++);
        Await.until(() -> handedOn[0] > 0);
        assertEquals(4, channels().size());
        // Exactly one call proves the consumer is not run again once the list is stored.
        assertEquals(1, handedOn[0]);

        // clear first, then insert
        DbHelper.bindInsert(true, new ArrayList<>(Arrays.asList(new ChannelItem(9, "汽车", 0))));
        Await.until(() -> channels().size() == 1);
        // The table was emptied before this single row went in, so the four earlier rows are gone
        // and id 9 is the only one left.
        assertEquals(9, channels().get(0).id);

        DbHelper.delete(new ChannelItem(), "id=?", "9");
        Await.until(() -> channels().isEmpty());
    }

    @Test
    public void anExceptionIsRecordedInTheRecordDatabase() {
        // No wait follows the insert: the read below expects the row to exist as soon as
        // insertException returns.
        RecordManager.get().insertException(App.getAppContext(), 0, new IllegalStateException("boom"));
        ArrayList<ExceptionInfo> rows = RecordDb.getDatas(App.getAppContext(), DbTable.EXCEPTION_URI,
                new ExceptionInfo(), DbTable.EXCEPTION_SELECTION, null);
        assertEquals(1, rows.size());
        assertEquals("java.lang.IllegalStateException: boom", rows.get(0).title);
        // The exception was created in this class, so its stored stack trace names it.
        assertTrue(rows.get(0).info.contains("DbHelperTest"));
    }
}
