/*
 * Checks that the article share sheet refuses a share once a limit is reached, by seeding share
 * records and limit preferences before clicking an item. setUp signs in and installs WeChat and
 * the QQ browser so that their items take the share path. It also stores four refusal messages in
 * preferences 38, 39, 40 and 58. sharedToday saves a ShareRecord for the signed-in user and waits
 * until records sees it. refused clicks an item and expects the given toast, no new share_article
 * request, no started activity and a sheet that stays open. The day, article and gap test reuses
 * one sheet and clears each limit before setting the next, so each refusal has a single cause.
 */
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
        // The count is taken before the save and waited on after it, so the limit checks see the
        // new row before the click.
        int before = ShareArticleTest.records(type).size();
        new ShareRecord(Long.valueOf(App.getUser().userid), articleId, type).save();
        Await.until(() -> ShareArticleTest.records(type).size() == before + 1);
    }

    /** Clicks the item and waits for the refusal; nothing went to the server or to the platform. */
    private static void refused(ShareListActivity sheet, int item, String message) {
        int before = TestWabeiApplication.server().requestCount("share_article");
        // The toast shadow is reset so an earlier toast with the same text cannot satisfy the
        // wait.
        ShadowToast.reset();
        sheet.findViewById(item).performClick();
        Await.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, TestWabeiApplication.server().requestCount("share_article"));
        // Null means nothing was started through the application, including the platform's share
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void wechatFriendsPastTheServersDayCountIsRefusedWithItsMessage() {
        App.updateConfig();   // the start's fetch of other_config stores the day's limits and their messages
        // Waits until preference 57 holds 10; the ten rows below, with article ids "1000" to
        // "1009", reach that count.
        Await.until(() -> Preference.getInt(57, 0) == 10);
        ShareListActivity sheet = openSheet();
        for (int i = 0; i < 10; i++) sharedToday("100" + i, 2);
        // The expected text is the server's message, not the one setUp stored.
        refused(sheet, R.id.ll_item2, "今天在这个平台的分享次数已用完");
    }

    @Test
    public void momentsCheckTheDayTheArticleAndTheGap() {
        // The arguments are the item, the record type, and the preference keys for the day count,
        // the article count and the gap in seconds.
        refusedForTheDayTheArticleAndTheGap(R.id.ll_item1, 1, 28, 35, 37);
    }

    @Test
    public void browserSharesCheckTheDayTheArticleAndTheGap() {
        refusedForTheDayTheArticleAndTheGap(R.id.ll_item_qq, 8, 73, 74, 75);
    }

    /** After one share of the article today, the day, article and gap limits (preferences) each refuse it in turn. */
    private static void refusedForTheDayTheArticleAndTheGap(int item, int type, int dayLimit, int articleLimit, int gapSeconds) {
        ShareListActivity sheet = openSheet();
        String article = ShareArticleTest.firstArticle("article_list").id;
        sharedToday(article, type);
        // With one row saved today, a limit of 1 is already reached; resetting it to 0 afterwards
        // stops it refusing, so only the next limit can cause the next refusal.
        Preference.setInt(dayLimit, 1);
        refused(sheet, item, "day message");
        Preference.setInt(dayLimit, 0);
        Preference.setInt(articleLimit, 1);
        refused(sheet, item, "article message");
        Preference.setInt(articleLimit, 0);
        // The row was saved moments ago, so a 3600-second gap has not passed and the click is
        // refused.
        Preference.setInt(gapSeconds, 3600);
        refused(sheet, item, "gap message");
    }
}
