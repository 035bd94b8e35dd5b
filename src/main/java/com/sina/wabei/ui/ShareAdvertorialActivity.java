/*
 * Shows one high-price task's content and a row of share buttons built from the task's share list.
 * The content is either text or a downloaded image, chosen by the task's content_type. Tapping a
 * platform not yet shared calls the WeChat or Tencent share client, then shareCallBack reports the
 * share to the server; only after the server answers does the screen post a ShareEvent and finish.
 * onCreate builds one ShareInfo, and every click listener reads that same object, so the local
 * thumbnail path set later by the image load is what a share sends once the load has finished.
 * Tencent results arrive through onActivityResult, which must forward them to the Tencent client.
 */
package com.sina.wabei.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.event.ShareEvent;
import com.sina.wabei.model.HighPriceTask;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.SharePlatform;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.ResultCallback;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.TencentImpl;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.ui.dialog.SavePicDialog;
import com.sina.wabei.util.ArticleCacheUtil;
import com.sina.wabei.util.DensityUtils;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.CenterTextView;
import com.sina.wabei.widget.DivideLinearLayout;
import com.sina.wabei.widget.TitleBar;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;

/**
 * Reads the task from the Parcelable extra stored under HIGH_PRICE_TASK, which go() supplies.
 */
@TitleBarActivity.ToolBar(title = R.string.share_detail)
public class ShareAdvertorialActivity extends TitleBarActivity {

    /**
     * BIG_WIDTH and BIG_HEIGHT give the reference 640:780 aspect ratio used to size the image
     * view, so the image keeps that ratio at full screen width.
     */
    public static final float BIG_HEIGHT = 780;
    public static final float BIG_WIDTH = 640;
    /**
     * Holds one generated button per recognised platform; initSharePlatform clears and refills it.
     */
    @BindView(R.id.ll_menu1)
    DivideLinearLayout ll_menu1;
    /**
     * Wraps the whole share menu and is hidden when there is no share data or no platforms.
     */
    @BindView(R.id.ll_menu2)
    LinearLayout ll_menu2;
    /**
     * Visible only for text content (content_type 1).
     */
    @BindView(R.id.iv_share_txt)
    TextView mShareTxt;
    @BindView(R.id.iv_share_img)
    ImageView mShareImg;
    /**
     * Scroll view that holds the image for image content (content_type 2).
     */
    @BindView(R.id.sc_img)
    ScrollView sc_img;
    private Unbinder unbinder;
    private WeixinImpl mWeixin;
    private TencentImpl mTentctenQQ;
    /**
     * Stays null when the task has no share block, and then the share menu is hidden; otherwise
     * all share listeners hold this one instance.
     */
    private ShareInfo shareInfo;
    /**
     * Path of the locally cached copy of the loaded image, which is also written into
     * shareInfo.thumb.
     */
    private String save2Cache;
    private static final String HIGH_PRICE_TASK = "highPriceTask";

    /**
     * Packs the task into the intent as a Parcelable extra so onCreate can read it back.
     */
    public static void go(Activity activity, HighPriceTask highPriceTask) {
        Intent intent = new Intent(activity, ShareAdvertorialActivity.class);
        intent.putExtra(HIGH_PRICE_TASK, highPriceTask);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_advertorial);
        // Binding must happen before initContent and initSharePlatform touch the bound views.
        unbinder = ButterKnife.bind(this);

        TitleBar titleBar = getTitleBar();
        titleBar.setDivideGravity(8);
        titleBar.setDivideColor(App.getResourcesColor(R.color.red));

        HighPriceTask highPriceTask = getIntent().getParcelableExtra(HIGH_PRICE_TASK);
        if (highPriceTask.share != null) {
            // For text tasks the thumbnail is the share block's thumb; for any other type it is
            // the task content, which for image tasks is the image URL later replaced by a cached
            // file path.
            shareInfo = new ShareInfo(highPriceTask.share.url, highPriceTask.share.title ,(highPriceTask.content_type == 1) ? highPriceTask.share.thumb: highPriceTask.content, highPriceTask.share.description);
        }

        // Both share clients come from AuthorizeManager, keyed by app ids read from preferences,
        // with the ShareConstants defaults as fallback.
        mTentctenQQ = (TencentImpl) AuthorizeManager.get().getInstance(this,
                TencentImpl.class, Preference.getString(59, ShareConstants.DEFAULT_TENCENT_ID));
        mWeixin = (WeixinImpl) AuthorizeManager.get().getInstance(
                this, WeixinImpl.class, Preference.getString(62, ShareConstants.DEFAULT_WX_ID), true);

        // Content is set up before the share menu, but the image download finishes asynchronously,
        // so shareInfo.thumb may still hold the URL if a share button is tapped early.
        initContent(highPriceTask);
        initSharePlatform(this, highPriceTask, shareInfo);
    }

    /**
     * content_type 1 shows text, 2 shows the image; any other value leaves both views as the
     * layout defines them.
     */
    private void initContent(final HighPriceTask task) {
        if (task.content_type == 1) {
            mShareTxt.setVisibility(View.VISIBLE);
            sc_img.setVisibility(View.GONE);
            mShareTxt.setText(task.content);
        } else if (task.content_type == 2) {
            mShareTxt.setVisibility(View.GONE);
            sc_img.setVisibility(View.VISIBLE);
            // Sizes the view before loading so the placeholder already takes the final full-width,
            // 640:780 box.
            setImageItemSize(mShareImg, BIG_WIDTH, BIG_HEIGHT, 1.0f);
            ImageLoader.getInstance().loadImage(task.content, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Shows the default drawable while loading, on failure, and when the loader
                    // hands back a null bitmap.
                    mShareImg.setImageDrawable(getResources().getDrawable(R.drawable.img_default));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    mShareImg.setImageDrawable(getResources().getDrawable(R.drawable.img_default));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        mShareImg.setImageBitmap(loadedImage);

                        // Saves the bitmap under a timestamp name and points the share thumbnail
                        // at the local file, so shares use the downloaded image instead of the
                        // remote URL.
                        save2Cache = ImageUtils.saveBitmapToCache(ShareAdvertorialActivity.this, String.valueOf(System.currentTimeMillis()), loadedImage);
                        if (shareInfo != null) {
                            shareInfo.thumb = save2Cache;
                        }

                    } else {
                        mShareImg.setImageDrawable(getResources().getDrawable(R.drawable.img_default));
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

            // A tap on the image opens SavePicDialog with the original content URL.
            mShareImg.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    SavePicDialog savePicDialog = new SavePicDialog(ShareAdvertorialActivity.this, task.content);
                    savePicDialog.show();
                }
            });
        }
    }

    /**
     * Width is screenWidthPct of App.sWidth, and height scales originalHeight by the same factor;
     * adding 0.5 before the int cast rounds positive sizes to the nearest pixel. Example: sWidth
     * 720, pct 1.0 gives scale 1.125, width 720, height 780 × 1.125 + 0.5 = 878.
     */
    public void setImageItemSize(ImageView imageView, float originalWidth, float originalHeight, float screenWidthPct) {
        float bScale = App.sWidth / originalWidth;
        ViewGroup.LayoutParams layoutParam = imageView.getLayoutParams();
        layoutParam.width = (int) (App.sWidth * screenWidthPct + 0.5f);
        layoutParam.height = (int) (originalHeight * bScale * screenWidthPct + 0.5f);
        imageView.requestLayout();
    }

    /**
     * Builds one CenterTextView per entry in task.share_list; the platform id picks the icon,
     * share type and click handler, and the status and money fields pick the label.
     */
    private void initSharePlatform(final Activity activity, final @NonNull HighPriceTask task, final @NonNull ShareInfo info) {
        ArrayList<SharePlatform> platformList = task.share_list;

        // Missing share data or a null or empty share list hides the whole share menu.
        if (info != null && platformList != null && platformList.size() > 0) {
            ll_menu2.setVisibility(View.VISIBLE);

            // Clearing first keeps buttons from being duplicated if the menu is rebuilt.
            ll_menu1.removeAllViews();
            for(SharePlatform platform : platformList){

                int platformId = platform.getId();

                String systemPlatformName = "";
                // A view is created for every entry, but only ids 1, 2, 4 and 5 set backResource,
                // so views for other ids are never added.
                final CenterTextView view = new CenterTextView(activity);

                // -1 marks an unrecognised platform id; the view is added only when this has been
                // replaced.
                int backResource = -1;
                switch(platformId) {
                    case 1:
                        // The two WeChat cases prepare the thumbnail image file before any share
                        // is attempted.
                        ArticleCacheUtil.ensureImageFile(info != null ? info.thumb : "");

                        // Status 1 means already shared: it gets the pressed icon and no click
                        // listener, so tapping it does nothing.
                        if (platform.getStatus() == 1) {
                            //已分享
                            backResource = R.drawable.share_pzy_icon_task_press;
                        } else {
                            backResource = R.drawable.share_pzy_task_icon;
                            // Image tasks share with type 6 and text tasks with type 1, but both
                            // report shareId 1 to the server.
                            if (task.content_type == 2) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Chain on success: the WeChat share runnable calls
                                        // shareCallBack, and only the server's success answer
                                        // posts ShareEvent and finishes the activity.
                                        mWeixin.share(ShareAdvertorialActivity.this, 6, info, new Runnable() {
                                            @Override
                                            public void run() {
                                                shareCallBack(task.id, 1, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BusProvider.post(new ShareEvent(info.id));
                                                        finish();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            } else {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mWeixin.share(ShareAdvertorialActivity.this, 1, info, new Runnable() {
                                            @Override
                                            public void run() {
                                                shareCallBack(task.id, 1, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BusProvider.post(new ShareEvent(info.id));
                                                        finish();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        }

                        // The platform label is set only for image tasks; text tasks get their
                        // label from the money rules below.
                        if (task.content_type == 2) {
                            systemPlatformName = "朋友圈";

                        }
                        break;
                    case 2:
                        ArticleCacheUtil.ensureImageFile(info != null ? info.thumb : "");

                        if (platform.getStatus() == 1) {
                            //已分享
                            backResource = R.drawable.share_weichat_icon_task_press;
                        } else {
                            backResource = R.drawable.share_weichat_task_icon;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mWeixin.share(ShareAdvertorialActivity.this, 2, info, new Runnable() {
                                        @Override
                                        public void run() {
                                            shareCallBack(task.id, 2, new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusProvider.post(new ShareEvent(info.id));
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }

                        if (task.content_type == 2) {
                            systemPlatformName = "微信好友";

                        }
                        break;
                    case 4:
                        if (platform.getStatus() == 1) {
                            //已分享
                            backResource = R.drawable.share_qzone_icon_task_press;
                        } else {
                            backResource = R.drawable.share_qzone_task_icon;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The Tencent share is given a null callback, so its result
                                    // comes only through this AuthListener; the listener is
                                    // replaced on each tap, and onActivityResult must forward the
                                    // result for it to fire.
                                    mTentctenQQ.setAuthListener(new AuthListener() {
                                        @Override
                                        public void onComplete(Object response) {
                                            shareCallBack(task.id, 4, new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusProvider.post(new ShareEvent(info.id));
                                                    finish();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFail(boolean isCancel, Exception e) {
                                            // On failure or cancel only a toast is shown and the
                                            // screen stays open for another attempt.
                                            ToastUtils.showMessage(App.getStr(R.string.share_failed));
                                        }
                                    });
                                    mTentctenQQ.share(activity, 4, info, null);
                                }
                            });
                        }

                        if (task.content_type == 2) {
                            systemPlatformName = "QQ空间";

                        }
                        break;
                    case 5:
                        if (platform.getStatus() == 1) {
                            //已分享
                            backResource = R.drawable.share_qq_icon_task_press;
                        } else {
                            backResource = R.drawable.share_qq_task_icon;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mTentctenQQ.setAuthListener(new AuthListener() {
                                        @Override
                                        public void onComplete(Object response) {
                                            shareCallBack(task.id, 5, new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusProvider.post(new ShareEvent(info.id));
                                                    finish();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFail(boolean isCancel, Exception e) {
                                            ToastUtils.showMessage(App.getStr(R.string.share_failed));
                                        }
                                    });
                                    mTentctenQQ.share(activity, 5, info, null);
                                }
                            });
                        }

                        if (task.content_type == 2) {
                            systemPlatformName = "QQ";

                        }
                        break;
                }
                // Grey is the default colour, used for labels that are neither shared nor a
                // positive reward.
                int textColor = activity.getResources().getColor(R.color.zhonghui_color);

                // A money value that is not a number leaves money at 0.0, so the button falls to
                // the zero-money label.
                double money = 0.0;
                try {
                    money = Double.parseDouble(platform.getMoney());
                } catch (NumberFormatException e) {
                }

                String text = systemPlatformName;
                // Status 1 takes priority over money. For text tasks, money above 0 gives a red
                // reward label, so "0.5" becomes "+0.5元" and "1" becomes "+1.0元" through
                // String.valueOf(double). Money equal to 0 gives the alternative label, and
                // negative money keeps systemPlatformName, which is empty for text tasks.
                if(platform.getStatus() == 1){
                    text = "已分享";
                    textColor = activity.getResources().getColor(R.color.zhonghui_color);
                } else if(task.content_type == 1) {
                    if(money > 0) {
                        textColor = activity.getResources().getColor(R.color.holo_red_light);
                        text = "+" + String.valueOf(money) + "元";
                    } else if(money == 0) {
                        text = "爱心分享";
                    }
                }

                view.setText(text);
                view.setTextColor(textColor);

                if(backResource != -1){
                    // A zero width with weight 1 splits the row evenly among the added buttons.
                    view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    view.setSizeMode(2);
                    view.setDrawableMode(1);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, backResource, 0, 0);
                    view.setCompoundDrawablePadding(16);
                    view.setCenter(true);
                    // 16dp padding on every side, with a 44dp square icon above the 12sp text.
                    int padding = DensityUtils.dpToPx(activity, 16);
                    view.setPadding(padding, padding, padding, padding);

                    view.setDrawableHeight(DensityUtils.dpToPx(activity, 44));
                    view.setDrawableWidth(DensityUtils.dpToPx(activity, 44));
                    view.setTextSize(12);
                    ll_menu1.addView(view);
                }
            }

        } else {
            ll_menu2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the Tencent client so its AuthListener can report a finished or
        // failed QQ share.
        super.onActivityResult(requestCode, resultCode, data);
        if (mTentctenQQ != null) {
            mTentctenQQ.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Reports a finished share to the server and shows the earned score, then runs the callback.
    final void shareCallBack(String taskId, int shareId, final Runnable callback){
        // Nothing is sent when no user is logged in, so the callback never runs and the activity
        // stays open.
        if (App.getUser() != null) {
            // Sends a "back_task" request with taskId and shareId as arguments; on success the
            // response arrives as a Map.
            RxHttp.requestMapWithTag(null, "back_task",
                    new Action1() {
                        @Override
                        public void call(final Object data) {
                            final Map map = (Map) data;
                            // The score is parsed from the response's string "score" field; a
                            // positive score shows the score toast, and otherwise a plain success
                            // toast appears.
                            final int score = JsonUtil.parseInt((String)map.get("score"));
                            if(score > 0){
                                ToastUtils.showErrorPrompt(App.getStr(R.string.share_score_suc) + score);
                            } else {
                                ToastUtils.showPrompt(App.getStr(R.string.share_success));
                            }

                            // The callback runs only after the toast and only on a successful
                            // response; its null check allows calling without a follow-up action.
                            if(callback != null){
                                callback.run();
                            }
                        }
                    }, new ResultCallback() {
                        @Override
                        public void call(boolean success, ApiException e) {
                            // On request failure only a toast is shown, and the callback is not
                            // run, so the activity does not finish.
                            ToastUtils.showMessage(App.getStr(R.string.share_failed));
                        }
                    }, taskId, shareId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
