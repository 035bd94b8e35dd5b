package com.sina.wabei.share;

import static com.sina.wabei.share.ShareArticleTest.install;
import static com.sina.wabei.share.ShareArticleTest.openSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.model.ShareRecord;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.ShareListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The day's limits that ShareConfigLoader stores, checked against today's rows of share_times. */
@RunWith(RobolectricTestRunner.class)
public class ShareLimitTest {

    @Before
    public void setUp() {
        ShareArticleTest.signInDemoUser();
        install("com.tencent.mm");
        install("com.tencent.mtt");
        Preference.setString(38, "gap message");
        Preference.setString(39, "article message");
        Preference.setString(40, "day message");
        Preference.setString(58, "count message");
    }

    private static void sharedToday(String articleId, int type) {
        new ShareRecord(Long.valueOf(App.getUser().userid), articleId, type).save();
        Await.until(() -> ShareArticleTest.records(type).size() == 1);
    }

    /** Clicks the item and waits for the refusal; nothing went to the server or to the platform. */
    private static void refused(ShareListActivity sheet, int item, String message) {
        int before = TestWabeiApplication.server().requestCount("share_article");
        ShadowToast.reset();
        sheet.findViewById(item).performClick();
        Await.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, TestWabeiApplication.server().requestCount("share_article"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void wechatFriendsPastTheDaysCountIsRefused() {
        Preference.setInt(57, 1);
        ShareListActivity sheet = openSheet();
        sharedToday("1002", 2);
        refused(sheet, R.id.ll_item2, "count message");
    }

    @Test
    public void momentsCheckTheDayTheArticleAndTheGap() {
        ShareListActivity sheet = openSheet();
        String article = ShareArticleTest.firstArticle("article_list").id;
        sharedToday(article, 1);
        Preference.setInt(28, 1);
        refused(sheet, R.id.ll_item1, "day message");
        Preference.setInt(28, 0);
        Preference.setInt(35, 1);
        refused(sheet, R.id.ll_item1, "article message");
        Preference.setInt(35, 0);
        Preference.setInt(37, 3600);
        refused(sheet, R.id.ll_item1, "gap message");
    }

    @Test
    public void browserSharesCheckTheDayTheArticleAndTheGap() {
        ShareListActivity sheet = openSheet();
        String article = ShareArticleTest.firstArticle("article_list").id;
        sharedToday(article, 8);
        Preference.setInt(73, 1);
        refused(sheet, R.id.ll_item_qq, "day message");
        Preference.setInt(73, 0);
        Preference.setInt(74, 1);
        refused(sheet, R.id.ll_item_qq, "article message");
        Preference.setInt(74, 0);
        Preference.setInt(75, 3600);
        refused(sheet, R.id.ll_item_qq, "gap message");
    }
}
