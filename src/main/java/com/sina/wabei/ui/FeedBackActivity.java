/*
 * onCreate binds the layout, builds an adapter whose two view types choose the bubble side, and
 * calls loadMessages, which pull-to-refresh also triggers. loadMessages is the only path that
 * fills the list: it replaces every item with the server's thread. mMessageSend and the album
 * result each send to feed_back and, on success, call loadMessages again instead of adding the
 * message locally.
 */
package com.sina.wabei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.R;
import com.sina.wabei.list.FeedBackAdapterItem;
import com.sina.wabei.list.ListItemAdapter;
import com.sina.wabei.list.OnArticleClickListener;
import com.sina.wabei.model.FeedBackMessage;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Feedback as a conversation with support: the thread comes from feed_back_list (support's
 * replies on the left, the user's own messages on the right); a text or a picture from the
 * album is sent with feed_back and the thread is loaded again.
 */
@TitleBarActivity.ToolBar(title = R.string.feed_back)
public class FeedBackActivity extends TitleBarActivity {
    private static final int REQUEST_ALBUM = 1;

    RecyclerView mRecyclerView;
    EditText mEditor;
    TextView mTextSend;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Unbinder unbinder;
    private ListItemAdapter<FeedBackMessage> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        unbinder = ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListItemAdapter<FeedBackMessage>(this, null) {
            @Override
            protected OnArticleClickListener<FeedBackMessage> createItem(int viewType) {
                // One item class serves both view types. A thumbnail tap opens WebImageActivity on
                // that single image, at position 0 of a one-element array.
                FeedBackAdapterItem item = new FeedBackAdapterItem();
                item.setThumbClickListener(thumb -> {
                    Intent intent = new Intent(FeedBackActivity.this, WebImageActivity.class);
                    intent.putExtra("urls", new String[]{thumb});
                    intent.putExtra("position", 0);
                    startActivity(intent);
                });
                return item;
            }

            @Override
            public int getItemViewType(int position) {
                // View type 0 is the left (support) bubble.
                return 1 == getItem(position).is_admin ? 0 : 1;
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this::loadMessages);
        loadMessages();
    }

    private void loadMessages() {
        // Set here as well, so the first load from onCreate shows the spinner, not only a pull.
        mSwipeRefreshLayout.setRefreshing(true);
        RxHttp.requestList("feed_back_list", FeedBackMessage.class, (ArrayList<FeedBackMessage> items, Boolean hasMore) -> {
            mSwipeRefreshLayout.setRefreshing(false);
            // The list is replaced, not appended to, so a reload after sending does not show a
            // message twice.
            mAdapter.getItems().clear();
            mAdapter.getItems().addAll(items);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }, (result, e) -> {
            // The spinner stops on both outcomes, so a failed load does not leave it turning.
            mSwipeRefreshLayout.setRefreshing(false);
            // 200001 is an empty thread; anything else is a failed load.
            if (e.statusCode != 200001) {
                ToastUtils.showToastRes(R.string.network_load_error);
            }
        });
    }

    public void mMessageSend() {
        // Trimmed, so a message of only spaces counts as empty and shows the hint instead of being
        // sent.
        String content = mEditor.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(R.string.feed_back_hint);
            return;
        }
        // Disabled until the reply arrives so repeated taps cannot send the same text twice; both
        // callbacks enable it again.
        mTextSend.setEnabled(false);
        RxHttp.requestWithParams("feed_back", data -> {
            mTextSend.setEnabled(true);
            mEditor.setText(null);
            loadMessages();
        }, (result, e) -> {
            mTextSend.setEnabled(true);
            // On failure the editor keeps its text, so the user can retry without typing it again.
            ToastUtils.showToastRes(R.string.feedback_fail);
        }, content);
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI does nothing.
        if (REQUEST_ALBUM == requestCode && RESULT_OK == resultCode && data != null && data.getData() != null) {
            String path = ImageUtils.getPathFromUri(data.getData());
            // When the URI gives no file path, nothing is sent and no message is shown.
            if (!TextUtils.isEmpty(path)) {
                // The picture is sent as a single file. Unlike a text send, the send button stays
                // enabled meanwhile.
                RxHttp.requestWithFiles("feed_back", response -> loadMessages(),
                        (result, e) -> ToastUtils.showToastRes(R.string.feedback_fail),
                        new File[]{new File(path)}, "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate once the activity is destroyed.
        unbinder.unbind();
    }
}
