package com.sina.wabei.share;

import static com.sina.wabei.share.ShareArticleTest.install;
import static com.sina.wabei.share.ShareArticleTest.started;
import static com.sina.wabei.share.ShareRewardReadTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.InviteFriendActivity;
import com.sina.wabei.ui.ShareInviteActivity;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ShareConfigLoader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        ShareArticleTest.signInDemoUser();
        // the page's share logo is in the image cache already, so nothing fetches it from its outside host
        File logo = RequestUtils.getImageCacheFile("http://www.server.example/Public/Home/images/logo.jpg");
        logo.getParentFile().mkdirs();
        logo.createNewFile();
    }

    /** The in-app web page calls showInviteFriendShare through the bridge, as its script does. */
    static ShareInviteActivity inviteSheetFromThePage(String data) throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewActivity.toWebViewActivity(from, "invite", TestWabeiApplication.server().baseUrl() + "/invite?uid=" + App.getUser().userid);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.webview);
        JSONObject message = new JSONObject().put("handlerName", "showInviteFriendShare");
        if (data != null) message.put("data", data);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://message/" + URLEncoder.encode(message.toString(), "UTF-8"));
        Intent sheet = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareInviteActivity.class.getName(), sheet.getComponent().getClassName());
        return Robolectric.buildActivity(ShareInviteActivity.class, sheet).setup().get();
    }

    @Test
    public void copyLinkCarriesTheUsersInviteLink() throws Exception {
        ShareInviteActivity sheet = inviteSheetFromThePage(null);
        item(sheet.findViewById(R.id.ll_platform_share), ShareEnum.COPAY).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.contains("/invite?uid=" + App.getUser().userid));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void theMomentsPostCarriesTheServersInviteImages() throws Exception {
        install("com.tencent.mm");
        // the configuration's invite_no_key_share_open; the page hands over the server's invite content
        Preference.setBoolean(88, true);
        AtomicReference<ShareInfo> content = new AtomicReference<>();
        RxHttp.requestObject("get_invite_friend_content", ShareInfo.class, content::set, null);
        Await.until(() -> content.get() != null);
        ShareInviteActivity sheet = inviteSheetFromThePage(JsonUtil.toJson(content.get()));
        item(sheet.findViewById(R.id.ll_platform_share), ShareEnum.WEIXIN_CIRCLE).performClick();
        Intent post = started("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, post.getAction());
        ArrayList<Uri> images = post.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(content.get().pics.size(), images.size());
        assertEquals(content.get().title, post.getStringExtra("Kdescription"));
    }

    @Test
    public void theOtherVersionsInviteScreenOpensTheInviteSheet() {
        // its QR code address comes from the configuration the app loads at its start
        ShareConfigLoader.fetchOtherConfig();
        Await.until(() -> !android.text.TextUtils.isEmpty(Preference.getString(23)));
        File logo = RequestUtils.getImageCacheFile("http://www.invite-host.example/Public/Home/images/logo.jpg");
        try {
            logo.createNewFile();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        InviteFriendActivity screen = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        screen.findViewById(R.id.cv_share).performClick();
        Intent sheet = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareInviteActivity.class.getName(), sheet.getComponent().getClassName());
        ShareInfo info = sheet.getParcelableExtra("share_info");
        assertEquals(Preference.getString(32, App.getStr(R.string.invite_title)), info.title);
    }
}
