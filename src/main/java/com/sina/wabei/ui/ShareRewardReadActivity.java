/*
 * Shows a bottom-anchored share sheet for the ShareInfo passed in the intent and handles a tap on
 * each share target. Items come from ShareEnum minus a hide list, and are split into a platform
 * row and a universal row. Each click handler works on a clone of the share info, fills in a
 * fallback url, and then shares through a platform handle, a system share, a browser or the
 * clipboard, usually inside a callback given to ShareConfigLoader. The Weibo proxy reports back
 * through onActivityResult. Cancel, back, an outside touch and any result close the sheet, and an
 * install event rebuilds the rows.
 */
package com.sina.wabei.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.event.AppInstallEvent;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.SharePlatformControl;
import com.sina.wabei.model.ShareRecord;
import com.sina.wabei.model.ShareViewItem;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.ShareEnum;
import com.sina.wabei.share.SinaProxyActivity;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.SinaWeiboImpl;
import com.sina.wabei.share.impl.TencentImpl;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.util.ArticleCacheUtil;
import com.sina.wabei.util.BrowserUtil;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.ShareUtil;
import com.sina.wabei.util.StringUtils;
import com.sina.wabei.util.ToastUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareRewardReadActivity extends MyActivity {
    @BindView(R.id.ll_platform_share)
    LinearLayout mPlatformShare;
    @BindView(R.id.ll_universal_share)
    LinearLayout mUniversalShare;
    @BindView(R.id.line)
    View line;
    private Unbinder unbinder;

    /**
     * Resource id of a string array of ShareEnum indices to hide, read from the intent with -1
     * when absent; it is only used when the JSON platform config parses to null.
     */
    private int hideArrayStr;
    private WeixinImpl mWeixin;
    private TencentImpl mTentctenQQ;
    private SinaWeiboImpl mSinaWeibo;
    /**
     * Share payload from the intent; when it is null every item is still drawn but gets no click
     * listener.
     */
    private ShareInfo mInfo;

    /**
     * Holds the icon, title and clickable container of one inflated item_share view; the
     * constructor binds them through the generated ViewBinding, so the layout must contain all
     * three ids.
     */
    public class ViewHolder {
        @BindView(R.id.iv_share_img)
        ImageView imageview;
        @BindView(R.id.tv_share_title)
        TextView title;
        @BindView(R.id.ll_share_item)
        LinearLayout shareItem;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding must come before initData, because initSharePlat writes into mPlatformShare,
        // mUniversalShare and line.
        unbinder = ButterKnife.bind(this);
        Window window = getWindow();
        // A full-width, content-height window pinned to the bottom makes the activity a sheet;
        // onTouchEvent depends on this by treating touches past the window edges as a dismissal.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        initData();
    }


    private void initData() {
        Intent i = getIntent();
        if (i == null) return; // 什么都不处理
        // This listener is set after the intent check, so a null intent also leaves the cancel
        // button unwired.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        // Each platform handle comes from AuthorizeManager and uses an app id kept in Preference,
        // falling back to a ShareConstants default; the handles must exist before any click
        // handler runs.
        mTentctenQQ = AuthorizeManager.get().getInstance(this, TencentImpl.class, Preference.getString(59, ShareConstants.DEFAULT_TENCENT_ID));
        mWeixin = AuthorizeManager.get().getInstance(this, WeixinImpl.class, Preference.getString(64, ShareConstants.DEFAULT_WX_ID), true);
        mSinaWeibo = AuthorizeManager.get().getInstance(this, SinaWeiboImpl.class, Preference.getString(89, ShareConstants.DEFAULT_SINA_APP_KEY), true);
        mInfo = i.getParcelableExtra("share_info");
        hideArrayStr = i.getIntExtra("hideArrayStr", -1);

        // Runs last because the handlers it builds capture mInfo.
        initSharePlat();
    }

    private void initSharePlat() {
        // Both rows are cleared first, so repeated calls such as the one from appInstall replace
        // the items instead of appending to them.
        mPlatformShare.removeAllViews();
        mUniversalShare.removeAllViews();
        ArrayList<ShareViewItem> mListAll1 = new ArrayList<>();
        ArrayList<ShareViewItem> mListAll2 = new ArrayList<>();
        List<Integer> hide = null;
        Preference.getString(54);
        // platform switches always come from this fixed config
        SharePlatformControl sharePlatformControl = JsonUtil.fromJson("{\"wx\":1,\"wx_pyq\":1,\"qq\":1,\"qq_zone\":1,\"uc_browser\":0,\"qq_browser\":0,\"sina_weibo\":\"0\",\"browser_2345\":0}", SharePlatformControl.class);
        if (sharePlatformControl != null) {
            // The int-based getHideItems overload is only a fallback for a null parse result.
            hide = getHideItems(sharePlatformControl);
        } else {
            hide = getHideItems(hideArrayStr);
        }
        // Items follow ShareEnum declaration order, and each row keeps that order.
        for (ShareEnum value : ShareEnum.values()) {
            ShareViewItem item = new ShareViewItem();
            // Indices 6, 7 and 8 get an installed or uninstalled icon, chosen by a BrowserUtil
            // check at build time; this is why install events rebuild the rows.
            if (value.getIndex() == 6) {
                item.setIconRes(BrowserUtil.isQqBrowserInstalled() ? R.drawable.ic_topic_share_qq_browser_install : R.drawable.ic_topic_share_qq_browser_uninstall);
            } else if (value.getIndex() == 7) {
                item.setIconRes(BrowserUtil.isUcBrowserInstalled() ? R.drawable.ic_topic_share_uc_install : R.drawable.ic_topic_share_uc_uninstall);
            } else if (value.getIndex() == 8) {
                item.setIconRes(BrowserUtil.is2345BrowserInstalled() ? R.drawable.ic_topic_share_2345_install : R.drawable.ic_topic_share_2345_uninstall);
            } else {
                item.setIconRes(value.getIconRes());
            }

            item.setShareItem(value.getName());
            item.setEnumName(value.name());

            // The item is already built at this point and is simply dropped when its index is
            // hidden.
            if (hide.contains(value.getIndex())) {
                continue;
            }

            // Platform entries go to the top row and all others go to the universal row.
            if (value.isPlatform()) {
                mListAll1.add(item);
                continue;
            }
            mListAll2.add(item);
        }

        initView(mPlatformShare, mListAll1);
        // The divider and the universal row are shown only if at least one non-platform item
        // remains; the platform row is always populated, even when it is empty.
        if (mListAll2.size() > 0) {
            initView(mUniversalShare, mListAll2);
            line.setVisibility(View.VISIBLE);
            mUniversalShare.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            mUniversalShare.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the ShareEnum index of every switch that equals 0; for example, with the fixed config,
     * qq_browser 0, uc_browser 0 and browser_2345 0 hide QQ_BROWSER, UC_BROWSER and BROWSER_2345,
     * while wx 1 keeps WEIXIN.
     */
    private ArrayList<Integer> getHideItems(SharePlatformControl sharePlatformControl) {
        ArrayList<Integer> list = new ArrayList<>();
        if (sharePlatformControl.qq == 0) {
            list.add(ShareEnum.QQ.getIndex());
        }
        if (sharePlatformControl.qq_zone == 0) {
            list.add(ShareEnum.QZONE.getIndex());
        }
        if (sharePlatformControl.wx == 0) {
            list.add(ShareEnum.WEIXIN.getIndex());
        }
        if (sharePlatformControl.wx_pyq == 0) {
            list.add(ShareEnum.WEIXIN_CIRCLE.getIndex());
        }
        if (sharePlatformControl.qq_browser == 0) {
            list.add(ShareEnum.QQ_BROWSER.getIndex());
        }
        if (sharePlatformControl.uc_browser == 0) {
            list.add(ShareEnum.UC_BROWSER.getIndex());
        }
        if (sharePlatformControl.browser_2345 == 0) {
            list.add(ShareEnum.BROWSER_2345.getIndex());
        }
        if (sharePlatformControl.sina_weibo == 0) {
            list.add(ShareEnum.SINA_WEIBO.getIndex());
        }
        return list;
    }

    private void initView(LinearLayout mllStorage, ArrayList<ShareViewItem> mlList) {
        for (ShareViewItem item : mlList) {
            // Inflated with attachToRoot false so that the parent's layout params apply, then
            // added explicitly below; a null item still adds an empty view.
            View v = LayoutInflater.from(this).inflate(R.layout.item_share, mllStorage, false);
            ViewHolder viewHolder = new ViewHolder(v);
            if (item != null) {
                viewHolder.imageview.setImageResource(item.getIconRes());
                viewHolder.title.setText(item.getShareItem());
                // getShareListener returns null when mInfo is null, which leaves the item
                // unclickable.
                viewHolder.shareItem.setOnClickListener(getShareListener(item.getEnumName(), mInfo));
            }

            mllStorage.addView(v);
        }
    }

    /**
     * Builds one handler per item. The handler acts on the result of mInfo.clone() rather than on
     * mInfo, and its writes to info.url and share_thumb carry over into later clicks on the same
     * item.
     */
    private View.OnClickListener getShareListener(String itemName, final ShareInfo mInfo) {
        if (mInfo == null) {
            return null;
        }
        final ShareInfo info = (ShareInfo) mInfo.clone();
        // itemName comes from ShareEnum.name() in initSharePlat, so valueOf always finds a
        // constant.
        ShareEnum shareEnum = ShareEnum.valueOf(itemName);
        return v -> {
            // A blank info.url falls back to the article owner URL with channel 1 for Moments, else 2.
            String url = StringUtils.isBlank(info.url) ? RequestUtils.buildArticleOwnerUrl(shareEnum == ShareEnum.WEIXIN_CIRCLE ? 1 : 2, info.id, info.from) : info.url;
            switch (shareEnum) {
                case WEIXIN:
                    int limit_1 = Preference.getInt(57, 0);
                    // A non-empty short_share_url replaces the computed url; for example, a blank
                    // url with short_share_url "s" sets info.url to "s".
                    info.url = (TextUtils.isEmpty(info.short_share_url) ? url : info.short_share_url);
                    // The share itself runs inside the callback handed to ShareConfigLoader, which
                    // decides whether and when it runs.
                    ShareConfigLoader.runUserShareLimit(limit_1, 2, (UserInfo userInfo) -> {
                        Runnable onSuccessAction = () -> {
                        };
                        // Records the share with channel 2 and a no-op success action before the
                        // platform call.
                        ArticleCacheUtil.shareArticle(info.id, 2, info.from, false, onSuccessAction);

                        // Boolean preference 84 selects a direct text share of title and url, or
                        // the mWeixin path, whose first callback performs that same text share.
                        if (Preference.getBoolean(84)) {
                            ShareUtil.shareTextToFriend(this, info.title + "\n" + info.url);

                        } else {
                            mWeixin.share(this, 2, info, () -> {
                                ShareUtil.shareTextToFriend(this, info.title + "\n" + info.url);
                            }, () -> {
                            });
                        }
                    });
                    break;
                case WEIXIN_CIRCLE:
                    int weixinCircle_1 = Preference.getInt(28, 0);
                    int weixinCircle_2 = Preference.getInt(35, 0);
                    int weixinCircle_3 = Preference.getInt(37, 0);
                    info.url = (TextUtils.isEmpty(info.short_share_url) ? url : info.short_share_url);
                    // An empty thumbnail gets a fixed image address, because
                    // wechatTimeLineOnekeyShare has to load an image.
                    info.share_thumb = TextUtils.isEmpty(info.share_thumb) ? "http://www.sharehost.example/Public/Home/images/logo.jpg" : info.share_thumb;
                    // Channel 1 here matches the one used for shareArticle and for the fallback
                    // url.
                    ShareConfigLoader.runShareWithRecordCheck(weixinCircle_1, weixinCircle_2, weixinCircle_3,
                            info.id, 1, userInfo -> {
                                Runnable onSuccessAction = () -> {
                                };
                                ArticleCacheUtil.shareArticle(info.id, 1, info.from, false, onSuccessAction);

                                if (Preference.getBoolean(84)) {
                                    wechatTimeLineOnekeyShare(info);
                                } else {
                                    mWeixin.share(this, 1, info, () -> {
                                        wechatTimeLineOnekeyShare(info);
                                    }, () -> {
                                    });
                                }
                            });
                    break;
                case QQ:
                    int qq_1 = Preference.getInt(56, 0);
                    ShareConfigLoader.runUserShareLimit(qq_1, 5, (UserInfo userInfo) -> {
                        // Unlike WEIXIN, the url fallback is the question url for channel 5 and is
                        // applied inside the callback; short_share_url is ignored.
                        info.url = StringUtils.isBlank(info.url) ? RequestUtils.buildQuestionUrl(5, info.id, info.from) : info.url;
                        // A no-op AuthListener is set on the shared mTentctenQQ before each share
                        // and replaces any earlier one.
                        mTentctenQQ.setAuthListener(new AuthListener() {
                            @Override
                            public void onComplete(Object t) {

                            }

                            @Override
                            public void onFail(boolean isError, Exception exception) {

                            }
                        });
                        mTentctenQQ.share(this, 5, info, null);
                    });
                    break;
                case QZONE:
                    int qZone_1 = Preference.getInt(30, 0);
                    int qZone_2 = Preference.getInt(34, 0);
                    int qZone_3 = Preference.getInt(36, 0);
                    ShareConfigLoader.runShareWithRecordCheck(qZone_1, qZone_2, qZone_3,
                            info.id, 4, userInfo -> {
                                // Same flow as QQ, with channel 4 used for the record check, the
                                // fallback url and the share.
                                info.url = StringUtils.isBlank(info.url) ? RequestUtils.buildQuestionUrl(4, info.id, info.from) : info.url;
                                mTentctenQQ.setAuthListener(new AuthListener() {
                                    @Override
                                    public void onComplete(Object t) {

                                    }

                                    @Override
                                    public void onFail(boolean isError, Exception exception) {

                                    }
                                });
                                mTentctenQQ.share(this, 4, info, null);
                            });

                    break;
                case SINA_WEIBO:
                    int weibo_1 = Preference.getInt(99, 0);
                    int weibo_2 = Preference.getInt(98, 0);
                    int weibo_3 = Preference.getInt(100, 0);
                    ShareConfigLoader.runShareWithRecordCheck(weibo_1, weibo_2, weibo_3, info.id,
                            3, userInfo -> {
                                info.url = StringUtils.isBlank(info.url) ? RequestUtils.buildArticleOwnerUrl(3, info.id, info.from) : info.url;
                                // The result comes back in onActivityResult and is matched by
                                // sina_requestCode.
                                SinaProxyActivity.newInstance(this, info, true, sina_requestCode);
                            });
                    break;
                case COPAY:
                    // For example, a blank url, an empty short_share_url and the title "T" give
                    // "T", a newline, then the user url for channel 4; a non-empty short_share_url
                    // would replace the url part.
                    url = StringUtils.isBlank(info.url) ? RequestUtils
                            .buildArticleUserUrl(4, info.id, info.from) : info.url;
                    url = TextUtils.isEmpty(info.short_share_url) ? url : info.short_share_url;
                    url = TextUtils.isEmpty(info.title) ? url : (info.title + "\n" + url);
                    // copyLink closes the sheet after copying.
                    copyLink(url);
                    break;
                case QQ_BROWSER:
                    if (BrowserUtil.isQqBrowserInstalled()) {
                        int limit = Preference.getInt(75, 0);
                        int max = Preference.getInt(74, 0);
                        int user = Preference.getInt(73, 0);
                        // The argument order is user, max, limit, taken from preferences 73, 74
                        // and 75; all three browser cases share these values and channel 8.
                        ShareConfigLoader.runShareWithUserCheck(user, max, limit, info.id, 8, userInfo -> {
                            info.url = StringUtils.isBlank(info.url) ? RequestUtils.buildArticleOwnerUrl(8, info.id, info.from) : info.url;
                            BrowserUtil.openQqBrowser(this, info.url);
                            // After the browser opens, a ShareRecord is saved with the user id,
                            // the article id and channel 8.
                            new ShareRecord(Long.valueOf(userInfo.userid), info.id, 8).save();
                        });
                        // The count request is sent right after the loader call and outside the
                        // callback, so it does not depend on the callback running.
                        RxHttp.requestWithTagAndArgs(this, "count_share", "qq", info.id);
                    } else {
                        // When the browser is not installed, only a download dialog is shown;
                        // nothing is shared or counted.
                        BrowserUtil.showQqDownloadDialog(this);
                    }
                    break;
                case UC_BROWSER:
                    if (BrowserUtil.isUcBrowserInstalled()) {
                        int limit2 = Preference.getInt(75, 0);
                        int max2 = Preference.getInt(74, 0);
                        int user2 = Preference.getInt(73, 0);
                        ShareConfigLoader.runShareWithUserCheck(user2, max2, limit2, info.id, 8, userInfo -> {
                            info.url = StringUtils.isBlank(info.url) ? RequestUtils.buildArticleOwnerUrl(8, info.id, info.from) : info.url;
                            BrowserUtil.openUcBrowser(this, info.url);
                            new ShareRecord(Long.valueOf(userInfo.userid), info.id, 8).save();
                        });
                        RxHttp.requestWithTagAndArgs(this, "count_share", "uc", info.id);
                    } else {
                        BrowserUtil.showUcDownloadDialog(this);
                    }
                    break;
                case BROWSER_2345:
                    if (BrowserUtil.is2345BrowserInstalled()) {
                        int limit2 = Preference.getInt(75, 0);
                        int max2 = Preference.getInt(74, 0);
                        int user2 = Preference.getInt(73, 0);
                        ShareConfigLoader.runShareWithUserCheck(user2, max2, limit2, info.id, 8, userInfo -> {
                            info.url = StringUtils.isBlank(info.url) ? RequestUtils.buildArticleOwnerUrl(8, info.id, info.from) : info.url;
                            BrowserUtil.open2345Browser(this, info.url);
                            new ShareRecord(Long.valueOf(userInfo.userid), info.id, 8).save();
                        });
                        RxHttp.requestWithTagAndArgs(this, "count_share", "2345", info.id);
                    } else {
                        BrowserUtil.show2345DownloadDialog(this);
                    }
                    break;
            }
        };
    }

    /**
     * Request code that ties the Weibo proxy's result back to onActivityResult.
     */
    private int sina_requestCode = 10011;

    private void wechatTimeLineOnekeyShare(ShareInfo info) {
        // Loads share_thumb to a file, then sends the title, a caption and the url as one text
        // with that image to the timeline share; a load error is shown as a toast with its message
        // instead.
        ImageUtils.loadImage(info.share_thumb, false, R.string.load_img).subscribe((File image) -> {
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(Uri.fromFile(image));
            String hand = StringUtils.codePointToString(0x1F447);
            // Preference 106 overrides the caption; the default places a fixed phrase between two
            // copies of the same code-point character.
            String text = Preference.getString(106, hand + "点击查看详情" + hand);
            ShareUtil.shareToTimeline(this, info.title + "\n" + text + "\n" + info.url, uris);
        }, t -> ToastUtils.showMessage(t.getMessage()));
    }

    /**
     * hideArrayStr is a string-array resource id, and each entry is parsed as an int index, so
     * entries "6" and "7" hide indices 6 and 7; a non-positive id, including the -1 default, gives
     * an empty list.
     */
    private ArrayList<Integer> getHideItems(int hideArrayStr) {
        ArrayList<Integer> list = new ArrayList<>();
        if (hideArrayStr > 0) {
            List<String> stringList = null;
            try {
                stringList = Arrays.asList(getResources().getStringArray(hideArrayStr));
            } catch (Exception e) {
            }
            for (String str : stringList) {
                list.add(Integer.parseInt(str));
            }
        }
        return list;
    }

    private void copyLink(String text) {
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Activity.CLIPBOARD_SERVICE);
        // Blank text copies nothing and shows the error prompt; in both cases the sheet closes.
        if (!StringUtils.isBlank(text)) {
            cmb.setText(text);
            ToastUtils.showPrompt(App.getStr(R.string.copy_suc));
        } else {
            ToastUtils.showPrompt(App.getStr(R.string.copy_error));
        }
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays false if an exception is caught and logged, so the event is reported as unhandled.
        boolean handled = false;
        try {
            // Only the initial press outside the window dismisses the sheet; a drag that later
            // leaves the window does not.
            if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
                this.finish();
                handled = true;
            } else {
                handled = super.onTouchEvent(event);
            }
        } catch (Exception e) {
            Logger.recordWarnEvent(e.getMessage());
        }
        return handled;
    }

    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        // Event coordinates are relative to the window, so anything below minus slop or beyond the
        // decor size plus slop is outside; for example, with slop 16 and width 1080, x 1097 is
        // outside and x 1090 is inside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a successful Weibo return records a share with channel 2 and is
        // forwarded to mTentctenQQ; the activity closes in every case.
        if (requestCode != sina_requestCode || resultCode != Activity.RESULT_OK) {
            Runnable onSuccessAction = () -> {
            };
            ArticleCacheUtil.shareArticle(mInfo.id, 2, mInfo.from, false, onSuccessAction);
            if (mTentctenQQ != null) {
                mTentctenQQ.onActivityResult(requestCode, resultCode, data);
            }
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, including cancel, copy, an outside touch and activity results, passes
        // through here and plays the anim_not_change and pop_out pair instead of the default
        // transition.
        overridePendingTransition(R.anim.anim_not_change, R.anim.pop_out);
    }

    /**
     * Otto subscriber that rebuilds both rows when either of the two listed packages is installed,
     * so icons and handlers reflect the new install state.
     */
    @Subscribe
    public void appInstall(AppInstallEvent event) {
        if (event != null && !StringUtils.isBlank(event.packageName) &&
                ("com.tencent.mtt".equals(event.packageName) || "com.UCMobile".equals(event.packageName))) {
            initSharePlat();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
