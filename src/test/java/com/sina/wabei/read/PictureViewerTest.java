/*
 * Follows a picture from an article page to the image viewer and onto storage. The test reads the
 * page's img addresses itself and sends them over the bridge, with a tapped position, as the
 * page's script would. It then builds WebImageActivity from the started intent and checks the
 * viewer's position label. After waiting for the load progress to hide, it presses save and looks
 * for exactly one non-empty file in an image folder under any top-level directory of external
 * storage.
 */
package com.sina.wabei.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.wabei.Users;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.model.Article;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.WebImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {

    @Before
    public void setUp() {
        TestWabeiApplication.server().reset();
        RequestUtils.signedKeys.clear();
        Users.signInDemo();
    }

    @Test
    public void aTappedPictureOfTheArticleOpensInTheViewerAndSaves() throws Exception {
        // Saving writes to external storage, so its state is set to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Article item = Reading.newsListArticle("1002");
        ArticleDetailActivity article = Reading.openArticle(item, false);
        BridgeWebView webView = article.findViewById(R.id.webview);
        Await.until(() -> shadowOf(webView).getLastLoadedUrl() != null);

        // the page's script sends the pictures of the page and the one tapped
        List<String> pictures = imagesOf(item.url);
        // The page of article 1002 holds two pictures, and pos "1" picks the second.
        assertEquals(2, pictures.size());
        Reading.jsCall(webView, "onImgClick",
                new JSONObject().put("urls", new JSONArray(pictures)).put("pos", "1").toString(), null);
        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals(WebImageActivity.class.getName(), intent.getComponent().getClassName());

        WebImageActivity viewer = Robolectric.buildActivity(WebImageActivity.class, intent).setup().get();
        // The label is pos + 1 over the list size: pos 1 of two pictures gives "2/2".
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_count)).getText().toString());
        // The progress bar may not exist yet, so both the view and its visibility are waited on.
        Await.until(() -> viewer.findViewById(R.id.pb_image_progress) != null
                && viewer.findViewById(R.id.pb_image_progress).getVisibility() != View.VISIBLE);

        viewer.findViewById(R.id.tv_down).performClick();
        // The test does not fix the save folder, so each top-level directory is searched for an
        // image subfolder.
        File[] saved = Environment.getExternalStorageDirectory().listFiles();
        List<File> images = new ArrayList<>();
        for (File dir : saved) {
            File[] files = new File(dir, "image").listFiles();
            // listFiles gives null where that subfolder does not exist, so those directories are
            // skipped.
            if (files != null) for (File f : files) images.add(f);
        }
        assertEquals(1, images.size());
        assertTrue(images.get(0).length() > 0);
    }

    /** The picture addresses in the article's page, in order. */
    private static List<String> imagesOf(String pageUrl) throws Exception {
        String html;
        try (InputStream in = new URL(pageUrl).openStream()) {
            // The \A delimiter makes next() return the whole input, so html is the full page.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        List<String> urls = new ArrayList<>();
        // Only a double-quoted src directly after <img matches; &amp; is turned back into &
        // because the html escapes it inside attribute values.
        Matcher m = Pattern.compile("<img src=\"([^\"]+)\"").matcher(html);
        while (m.find()) urls.add(m.group(1).replace("&amp;", "&"));
        return urls;
    }
}
