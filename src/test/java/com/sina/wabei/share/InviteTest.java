/*
 * Drives the invite share sheet (ShareInviteActivity) from its two entry points and checks what
 * its platform items do. inviteSheetFromTheMakingMoneyTab opens the main screen's second tab and
 * fetches from the test server the HTML its web view loaded. It pulls the quoted invite value out
 * of the page's script, replays the page's showInviteFriendShare bridge call through the web view
 * client, and builds the sheet from the intent that call started. The copy-link and Moments tests
 * act on that sheet, and the third test reaches the sheet from InviteFriendActivity. setUp signs
 * in the demo user first, and the copy-link assertion reads that user's id from App.getUser().
 */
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
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.ui.InviteFriendActivity;
import com.sina.wabei.ui.ShareInviteActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.util.ShareConfigLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        // Resets the test server before signing in, so each test starts from the same server state
        // and a known user.
        ShareArticleTest.signInDemoUser();
        // the page's share logo is in the image cache already, so nothing fetches it from its outside host
        File logo = RequestUtils.getImageCacheFile("http://www.server.example/Public/Home/images/logo.jpg");
        // mkdirs comes first because createNewFile throws IOException when the parent directory is
        // missing; setUp declares throws Exception, so that failure fails the test.
        logo.getParentFile().mkdirs();
        logo.createNewFile();
    }

    /**
     * The main screen's 赚钱 tab loads the user's invite page; its button's script calls
     * showInviteFriendShare with the invite content written in the page, which reaches the bridge.
     */
    static ShareInviteActivity inviteSheetFromTheMakingMoneyTab() throws Exception {
        // setup() runs create, start, resume and visible, so the tab bar exists before it is
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.th_home_tab)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = main.getSupportFragmentManager().findFragmentByTag("master").getView().findViewById(R.id.webview);
        // The shadow only records the URL passed to loadUrl and loads no page, so the test opens
        // the same URL itself to read the HTML.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestWabeiApplication.server().baseUrl() + "/invite/wb?"));
        String html;
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token and html holds the full page.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Group 1 captures a double-quoted string literal with its escapes: each character is
        // either neither a quote nor a backslash, or a backslash plus any character, so "a\"b" is
        // captured whole instead of stopping at the inner quote.
        Matcher script = Pattern.compile("var invite = (\"(?:[^\"\\\\]|\\\\.)*\");").matcher(html);
        // find() must succeed before group(1) is read below; the contains check ties the captured
        // variable to the bridge call that the page's button makes.
        assertTrue(html, script.find() && html.contains("callHandler('showInviteFriendShare', invite)"));
        JSONObject message = new JSONObject().put("handlerName", "showInviteFriendShare")
                .put("data", new JSONArray("[" + script.group(1) + "]").getString(0));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://message/" + URLEncoder.encode(message.toString(), "UTF-8"));
        // getNextStartedActivity pops the next intent from the main activity's queue; if the
        // handler started nothing, it returns null and the next line throws.
        Intent sheet = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareInviteActivity.class.getName(), sheet.getComponent().getClassName());
        // The sheet is built from that same intent, so its extras, such as share_info read by the
        // Moments test, are the ones the bridge call produced.
        return Robolectric.buildActivity(ShareInviteActivity.class, sheet).setup().get();
    }

    @Test
    public void copyLinkCarriesTheUsersInviteLink() throws Exception {
        ShareInviteActivity sheet = inviteSheetFromTheMakingMoneyTab();
        // item finds the sheet entry whose title equals the copy platform's name.
        item(sheet.findViewById(R.id.ll_platform_share), ShareEnum.COPAY).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the /invite?uid=<user id> part is checked, so the host and any other query
        // parameters can differ without failing the test.
        assertTrue(text, text.contains("/invite?uid=" + App.getUser().userid));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void theMomentsPostCarriesTheServersInviteImages() throws Exception {
        // Registers WeChat's package with the shadow package manager so the app finds it
        // installed.
        install("com.tencent.mm");
        // the configuration's invite_no_key_share_open; the page hands over the server's invite content
        Preference.setBoolean(88, true);
        ShareInviteActivity sheet = inviteSheetFromTheMakingMoneyTab();
        ShareInfo content = sheet.getIntent().getParcelableExtra("share_info");
        // The server's invite content carries two pictures, and the Moments post must attach one
        // stream URI for each.
        assertEquals(2, content.pics.size());
        item(sheet.findViewById(R.id.ll_platform_share), ShareEnum.WEIXIN_CIRCLE).performClick();
        // started drains the queued activity starts until one targets WeChat's timeline share
        // screen.
        Intent post = started("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, post.getAction());
        ArrayList<Uri> images = post.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(content.pics.size(), images.size());
        // The post's Kdescription extra must equal the invite content's title.
        assertEquals(content.title, post.getStringExtra("Kdescription"));
    }

    @Test
    public void theOtherVersionsInviteScreenOpensTheInviteSheet() {
        // its QR code address comes from the configuration the app loads at its start
        ShareConfigLoader.fetchOtherConfig();
        // The test waits until preference 23 is non-empty before opening the screen, so the
        // fetched configuration is in place when the screen reads it.
        Await.until(() -> !android.text.TextUtils.isEmpty(Preference.getString(23)));
        // Puts the logo for this host into the image cache, as setUp does for the page's host.
        File logo = RequestUtils.getImageCacheFile("http://www.invite-host.example/Public/Home/images/logo.jpg");
        try {
            logo.createNewFile();
        } catch (java.io.IOException e) {
            // createNewFile's checked IOException is rethrown as AssertionError because this test
            // method declares no throws clause.
            throw new AssertionError(e);
        }
        InviteFriendActivity screen = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // The intent is read back but not built into an activity, because only its extras are
        // checked.
        screen.findViewById(R.id.cv_share).performClick();
        Intent sheet = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareInviteActivity.class.getName(), sheet.getComponent().getClassName());
        ShareInfo info = sheet.getParcelableExtra("share_info");
        // The expected title falls back to the invite_title string when preference 32 is unset,
        // and the sheet's share_info must carry that same value.
        assertEquals(Preference.getString(32, App.getStr(R.string.invite_title)), info.title);
    }
}
