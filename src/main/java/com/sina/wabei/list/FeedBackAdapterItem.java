/*
 * Binds one feedback message to a row: bindViews must run first to fill the view fields, then
 * bindData fills them for each item. View type 0 uses the left layout and shows the date; any
 * other type uses the right layout without it. Image messages show a scaled thumbnail whose click
 * goes to the registered ThumbClickListener; text messages show the content, and a long press
 * copies it to the clipboard with a toast.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.FeedBackMessage;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.ToastUtils;

public class FeedBackAdapterItem implements OnArticleClickListener<FeedBackMessage> {

    public interface ThumbClickListener {
        /**
         * Called when the thumb is clicked.
         * @param thumb The thumb url.
         */
        void thumbClick(String thumb);
    }

    @BindView(R.id.tv_message_date) TextView mDate;
    @BindView(R.id.tv_user_name) TextView mUserName;
    @BindView(R.id.iv_user_cover) ImageView mUserCover;
    @BindView(R.id.tv_message_content) TextView mContent;
    @BindView(R.id.iv_message_thumb) ImageView mThumb;

    /**
     * Must be set before a thumb can be clicked, since onThumbClick calls it directly.
     */
    private ThumbClickListener thumbClickListener;

    public void setThumbClickListener(ThumbClickListener thumbClickListener) {
        this.thumbClickListener = thumbClickListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == 0? R.layout.left_message_item : R.layout.right_message_item;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindData(Context context, int type, final FeedBackMessage item, int pos) {
        if (type == 0) {
            mDate.setVisibility(View.VISIBLE);
        } else {
            mDate.setVisibility(View.GONE);
        }
        mUserName.setText(item.nickname);
        mDate.setText(item.time);
        ImageLoaderHelper.getInstance().loadRoundedImage(mUserCover, item.image);

        // is_image equal to 1 selects image mode; any other value, including 0, treats the content
        // as text.
        if (1 == item.is_image) {
            setImageMode(true);
            ViewGroup.LayoutParams thumbLayoutParams = mThumb.getLayoutParams();
            // scale wide images down to a width of 320
            if (item.width > 320) {
                // E.g. a 640x480 image gives scale 0.5 and a 320x240 thumb, while a 200-wide image
                // keeps its own size through WRAP_CONTENT.
                float scale = 320f / (float)item.width;
                thumbLayoutParams.width = (int) (item.width * scale);
                thumbLayoutParams.height = (int) (item.height * scale);
            } else {
                thumbLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                thumbLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The layout params object was changed in place, so a new layout pass is requested for
            // the new size to apply.
            mThumb.requestLayout();
            ImageLoaderHelper.getInstance().loadDefaultImage(mThumb, item.content);
            mThumb.setOnClickListener(FeedBackClickListener.create(this, item));
        } else {
            setImageMode(false);
            // Clearing the thumb listener keeps a reused view from still opening an image for a
            // text message.
            mThumb.setOnClickListener(null);
            mContent.setText(item.content);
            mContent.setOnLongClickListener(FeedBackLongClickListener.create(item));
        }
    }

    final void onThumbClick(FeedBackMessage item, View view) {
        thumbClickListener.thumbClick(item.content);
    }

    static boolean onContentLongClick(FeedBackMessage item, View view) {
        copyToClipboard(item.content, App.getStr(R.string.str_copy_suc));
        return false;
    }

    public static void copyToClipboard(String text, String tip) {
        // Null or empty text copies nothing and shows the empty-copy toast; otherwise a missing
        // tip falls back to the default copy message.
        if (!TextUtils.isEmpty(text)) {
            Context context = App.getAppContext();
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
            if (!TextUtils.isEmpty(tip)) {
                ToastUtils.showMessage(tip);
            }
            else {
                ToastUtils.showMessage(context.getString(R.string.copy_message_info));
            }
        } else {
            ToastUtils.showToastRes(R.string.info_copy_empty);
        }
    }

    private void setImageMode(boolean isImage) {
        mContent.setVisibility(isImage ? View.GONE : View.VISIBLE);
        mThumb.setVisibility(isImage ? View.VISIBLE : View.GONE);
    }
}
