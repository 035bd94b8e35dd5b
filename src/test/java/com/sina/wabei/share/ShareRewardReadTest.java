/*
 * Checks that a reward article's share goes through ShareRewardReadActivity and, for WeChat,
 * reaches the server as a share_article request. The test signs in, installs WeChat, fetches the
 * configuration and waits for preference 122. It then opens the first article_list_wkd article in
 * reward mode, waits for menu_share to show and follows its intent to the sheet. item, used here
 * and by InviteTest, finds a platform's entry by its title text.
 */
package com.sina.wabei.share;

import static com.sina.wabei.share.ShareArticleTest.install;
import static com.sina.wabei.share.ShareArticleTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.ShareRewardReadActivity;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareRewardReadTest {

    /** The item of the sheet whose title is the platform's name. */
    static View item(ViewGroup row, ShareEnum platform) {
        // The first child whose tv_share_title equals platform.getName() wins, and the click
        // target is its ll_share_item rather than the child itself.
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (platform.getName().equals(((TextView) child.findViewById(R.id.tv_share_title)).getText().toString())) {
                return child.findViewById(R.id.ll_share_item);
            }
        }
        // AssertionError fails the test with the missing platform named.
        throw new AssertionError("no item " + platform);
    }

    @Test
    public void aRewardArticleSharesToWechatThroughItsOwnSheet() {
        ShareArticleTest.signInDemoUser();
        install("com.tencent.mm");
        // the configuration the app loads at its start turns the reward share button on
        ShareConfigLoader.fetchOtherConfig();
        Await.until(() -> Preference.getBoolean(122));
        ArticleDetailActivity detail = ShareArticleTest.openArticle(ShareArticleTest.firstArticle("article_list_wkd"), true);
        // The test waits for VISIBLE before clicking, because the button is not shown right after
        // setup.
        Await.until(() -> detail.findViewById(R.id.menu_share).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.menu_share).performClick();
        Intent sheetIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareRewardReadActivity.class.getName(), sheetIntent.getComponent().getClassName());
        ShareRewardReadActivity sheet = Robolectric.buildActivity(ShareRewardReadActivity.class, sheetIntent).setup().get();

        // Counting before the click lets the final wait match only the request that this share
        // causes.
        int before = TestWabeiApplication.server().requestCount("share_article");
        item(sheet.findViewById(R.id.ll_platform_share), ShareEnum.WEIXIN).performClick();
        // Building WXEntryActivity from the intent started toward it plays WeChat's answer.
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class.getName())).setup();
        Await.until(() -> TestWabeiApplication.server().requestCount("share_article") == before + 1);
    }
}
