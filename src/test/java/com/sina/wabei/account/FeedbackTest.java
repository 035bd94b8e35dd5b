/*
 * Checks feedback as a conversation: each test starts signed in as the demo account, opens
 * feedback from settings, and reads the thread from the RecyclerView's ListItemAdapter. A sent
 * text or a picked picture is expected to leave two items, the sent message at index 0 and the
 * server's reply, marked is_admin 1, at index 1.
 */
package com.sina.wabei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.list.ListItemAdapter;
import com.sina.wabei.model.FeedBackMessage;
import com.sina.wabei.ui.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Feedback as a conversation with support, from settings. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        App.clearUser();
        // Signing in after the reset means the feed_back_list count below starts at zero for this
        // test.
        Users.signIn("user_login", "13800000001", "123456");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aSentMessageAppearsInTheReloadedThread() {
        Activity settings = Account.settings();
        Account.click(settings, R.id.tv_feed_back);
        Activity feedback = Account.next();
        assertEquals(FeedBackActivity.class, feedback.getClass());
        RecyclerView list = feedback.findViewById(R.id.recyclerview);
        // The list is read only after its first load, so an empty thread means the server had
        // nothing, not that loading is pending.
        Await.until(() -> server.requestCount("feed_back_list") == 1);
        assertEquals(0, list.getAdapter().getItemCount());

        Account.type(feedback, R.id.et_message_editor, "提现多久到账？");
        Account.click(feedback, R.id.tv_message_send);
        // Two items: the message just sent and the reply the server adds to it.
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        List<FeedBackMessage> items = ((ListItemAdapter<FeedBackMessage>) list.getAdapter()).getItems();
        assertEquals("提现多久到账？", items.get(0).content);
        assertEquals(1, items.get(1).is_admin);
        // Idling lets the RecyclerView lay out its rows; before that the holder for position 1 can
        // be null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.TextView date = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_message_date);
        assertEquals(items.get(1).time, date.getText().toString());   // the reply's own time
        // After a send the editor is emptied for the next message.
        assertTrue(((android.widget.EditText) feedback.findViewById(R.id.et_message_editor)).getText().length() == 0);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPictureFromTheAlbumIsSentAsAnImageMessage() throws Exception {
        Activity settings = Account.settings();
        Account.click(settings, R.id.tv_feed_back);
        Activity feedback = Account.next();
        RecyclerView list = feedback.findViewById(R.id.recyclerview);
        Account.click(feedback, R.id.iv_feedback_add);
        // The add button asks for a picture with ACTION_PICK for a result, which the test answers
        // itself.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40 by 30 PNG in the cache directory, returned as the picked file's Uri; the sent width
        // of 40 shows the app read the picture's own size.
        File picture = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        FeedBackMessage sent = ((ListItemAdapter<FeedBackMessage>) list.getAdapter()).getItems().get(0);
        assertEquals(1, sent.is_image);
        assertEquals(40, sent.width);
    }
}
