/*
 * Shows a sheet of share targets pinned to the bottom of the screen and turns a tap on one into an
 * invite share for the current user. onCreate binds the views and calls initData, which reads the
 * intent, creates the QQ, WeChat and Weibo handlers and calls initSharePlat. initSharePlat decides
 * which targets to hide and fills two rows through initView, which wires each tile to a listener
 * from getShare. Each listener builds a per-user link and passes it to a share SDK, a browser, the
 * clipboard, or the WeChat text and multi-picture paths. The activity closes itself after a copy,
 * after any activity result, on back, on a tap outside the window, and after an article share is
 * recorded.
 */
package com.sina.wabei.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.event.AppInstallEvent;
import com.sina.wabei.event.ShareEvent;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.SharePlatformControl;
import com.sina.wabei.model.ShareViewItem;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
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
import com.sina.wabei.util.ShareUtil;
import com.sina.wabei.util.StringUtils;
import com.sina.wabei.util.ToastUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareInviteActivity extends MyActivity {

    /**
     * Divider shown above the universal row only while that row has items.
     */
    @BindView(R.id.line) View line;
    @BindView(R.id.ll_platform_share) LinearLayout mPlatformShare;
    @BindView(R.id.ll_universal_share) LinearLayout mUniversalShare;
    /**
     * Share payload from the "share_info" extra; when it is null, getShare returns null listeners
     * and no tile responds to taps.
     */
    private ShareInfo mInfo;
    private Unbinder unbinder;
    /**
     * The three handlers are set only in initData and stay null if the intent was null;
     * onActivityResult checks mTentctenQQ against that null.
     */
    private TencentImpl mTentctenQQ;
    private SinaWeiboImpl mSinaWeibo;
    private WeixinImpl mWeixin;
    /**
     * Read from "isArticle" with a default of true; only when it is true do the WeChat, QQ and
     * Qzone completions record the share, post ShareEvent and close.
     */
    boolean shareArticle;
    /**
     * Passed to SinaProxyActivity and matched in onActivityResult, where an OK result carrying
     * this code is not forwarded to the QQ handler.
     */
    private int sina_requestCode = 10011;
    /**
     * Int extra that defaults to -1; getHideItems(int) uses it as a string-array resource id, and
     * only when no control JSON could be parsed.
     */
    private int hideArrayStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        // Binding has to happen before initData, because initSharePlat writes into the bound rows
        // and the divider line.
        unbinder = ButterKnife.bind(this);

        // Full width, content height and bottom gravity make the window sit at the bottom of the
        // screen as a sheet.
        Window window = this.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initData();

    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent nothing is set up: there is no cancel handler, no SDK handler, and
        // both rows stay empty.
        if (intent == null) {
            return;
        }

        View cancelImageView = findViewById(R.id.tv_cancel);
        cancelImageView.setOnClickListener(v -> finish());

        // Each handler comes from AuthorizeManager with an app id read from Preference, falling
        // back to the ShareConstants default.
        mTentctenQQ = (TencentImpl) AuthorizeManager.get().getInstance(this, TencentImpl.class,
                Preference.getString(59, ShareConstants.DEFAULT_TENCENT_ID));

        mWeixin = (WeixinImpl) AuthorizeManager.get().getInstance(this, WeixinImpl.class,
                Preference.getString(64, ShareConstants.DEFAULT_WX_ID), true);

        mSinaWeibo = (SinaWeiboImpl) AuthorizeManager.get().getInstance(this, SinaWeiboImpl.class,
                Preference.getString(89, ShareConstants.DEFAULT_SINA_APP_KEY), true);

        // The extras must be read before initSharePlat, since it reads hideArrayStr and initView
        // captures mInfo in each listener.
        mInfo = intent.getParcelableExtra("share_info");
        shareArticle = intent.getBooleanExtra("isArticle", true);
        hideArrayStr = intent.getIntExtra("hideArrayStr", -1);


        initSharePlat();
    }



    //初始化分享view
    private void initSharePlat() {
        // Clearing first lets appInstall run this method again without duplicating tiles.
        mPlatformShare.removeAllViews();
        mUniversalShare.removeAllViews();

        ArrayList<ShareViewItem> mPlatformShareList = new ArrayList<>();
        ArrayList<ShareViewItem> mUniversalShareList = new ArrayList<>();

        List<Integer> mHideItemList;
        // Stored control JSON takes priority; the resource id from the intent is used only when
        // parsing returns null.
        SharePlatformControl control = JsonUtil.fromJson(Preference.getString(54), SharePlatformControl.class);
        if (control != null) {
            mHideItemList = getHideItems(control);
        } else {
            mHideItemList = getHideItems(hideArrayStr);
        }



        // Enum declaration order sets the tile order within each row.
        for (ShareEnum next : ShareEnum.class.getEnumConstants()) {
            ShareViewItem shareViewItem = new ShareViewItem();
            // Indices 6, 7 and 8 get an installed or not-installed icon that is chosen when the
            // list is built, so the icons go stale until the list is rebuilt.
            if (next.getIndex() == 6) {
                shareViewItem.setIconRes(BrowserUtil.isQqBrowserInstalled() ? R.drawable.ic_topic_share_qq_browser_install : R.drawable.ic_topic_share_qq_browser_uninstall);
            } else if (next.getIndex() == 7) {
                shareViewItem.setIconRes(BrowserUtil.isUcBrowserInstalled() ? R.drawable.ic_topic_share_uc_install : R.drawable.ic_topic_share_uc_uninstall);
            } else if (next.getIndex() == 8) {
                shareViewItem.setIconRes(BrowserUtil.is2345BrowserInstalled() ? R.drawable.ic_topic_share_2345_install : R.drawable.ic_topic_share_2345_uninstall);
            } else {
                shareViewItem.setIconRes(next.getIconRes());
            }
            shareViewItem.setShareItem(next.getName());
            shareViewItem.setEnumName(next.name());
            // Hide lists are matched against getIndex(), so they must hold enum indices and not
            // ordinals.
            if (!mHideItemList.contains(next.getIndex())) {
                if (next.isPlatform()) {
                    mPlatformShareList.add(shareViewItem);
                } else {
                    mUniversalShareList.add(shareViewItem);
                }
            }
        }

        initView(mPlatformShare, mPlatformShareList);
        // The platform row is always filled. The universal row and the divider appear only when at
        // least one item is in it; if every non-platform item is hidden, both are GONE.
        if (mUniversalShareList.size()>0) {
            initView(mUniversalShare, mUniversalShareList);
            line.setVisibility(View.VISIBLE);
            mUniversalShare.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            mUniversalShare.setVisibility(View.GONE);
        }
    }

    /**
     * A flag equal to 0 hides its target and any other value keeps it. For example, qq=0 with
     * every other flag at 1 yields a list holding only QQ.getIndex().
     */
    private ArrayList<Integer> getHideItems(SharePlatformControl sharePlatFormControl) {
        ArrayList<Integer> list = new ArrayList<>();

        if (sharePlatFormControl.qq == 0) {
            list.add(ShareEnum.QQ.getIndex());
        }

        if (sharePlatFormControl.qq_zone == 0) {
            list.add(ShareEnum.QZONE.getIndex());
        }

        if (sharePlatFormControl.wx == 0) {
            list.add(ShareEnum.WEIXIN.getIndex());
        }

        if (sharePlatFormControl.wx_pyq == 0) {
            list.add(ShareEnum.WEIXIN_CIRCLE.getIndex());
        }

        if (sharePlatFormControl.qq_browser == 0) {
            list.add(ShareEnum.QQ_BROWSER.getIndex());
        }

        if (sharePlatFormControl.uc_browser == 0) {
            list.add(ShareEnum.UC_BROWSER.getIndex());
        }

        if (sharePlatFormControl.browser_2345 == 0) {
            list.add(ShareEnum.BROWSER_2345.getIndex());
        }

        if (sharePlatFormControl.sina_weibo == 0) {
            list.add(ShareEnum.SINA_WEIBO.getIndex());
        }
        return list;
    }

    private void initView(LinearLayout layout, ArrayList<ShareViewItem> list) {
        for (ShareViewItem shareViewItem : list) {
            // The item is inflated with attachToRoot false, so the addView below is its only
            // attach.
            View view = LayoutInflater.from(this).inflate(R.layout.item_share, layout, false);
            ViewHolder viewHolder = new ViewHolder(view);
            if (shareViewItem != null) {
                viewHolder.imageview.setImageResource(shareViewItem.getIconRes());
                viewHolder.title.setText(shareViewItem.getShareItem());
                // getShare reads mInfo as each tile is built; a null return leaves the tile
                // without a click listener.
                viewHolder.shareItem.setOnClickListener(getShare(shareViewItem.getEnumName(), mInfo));
            }
            layout.addView(view);
        }
    }

    /**
     * The clone is made once per tile, and every click on that tile reuses it and overwrites its
     * url for the chosen target.
     */
    private View.OnClickListener getShare(final String enumName, ShareInfo info) {
        if (info == null) {
            return null;
        }
        final ShareInfo cloned = (ShareInfo) info.clone();

        // The click runs through App.userAction, whose callback supplies the UserInfo; its userid
        // goes into every link built below.
        return v -> App.userAction(userInfo -> {

            // enumName came from next.name() in initSharePlat, so valueOf always finds the
            // constant.
            ShareEnum shareEnum = ShareEnum.valueOf(enumName);

            //分享邀请部分
            switch (shareEnum) {
                case WEIXIN:
                    // When Preference flag 88 is set, the SDK share is skipped in favour of the
                    // text share; the return leaves only this lambda.
                    if (Preference.getBoolean(88)) {
                        wechatOneKeyShare(cloned, userInfo);
                        return;
                    }
                    cloned.url = RequestUtils.buildUserUrl(2, userInfo.userid);
                    // The first callback falls back to the text share. The second callback records
                    // the article share only when shareArticle is true, then posts ShareEvent with
                    // the clone's id and closes. The number 2 is used for both the link and the
                    // record.
                    mWeixin.share(this, 2, cloned, () -> {
                                    wechatOneKeyShare(cloned, userInfo);
                                }
                            , () -> {
                                if (shareArticle) {
                                    ArticleCacheUtil.shareArticle(cloned.id, 2, cloned.from, true,
                                            () -> {
                                                BusProvider.post(new ShareEvent(cloned.id));
                                                finish();
                                            });
                                }
                            }
                    );
                    break;
                case WEIXIN_CIRCLE:
                    // Same shape as WEIXIN, using number 1, with the multi-picture timeline path
                    // as its fallback.
                    if (Preference.getBoolean(88)) {
                        wechatTimeLineOnekeyShare(cloned);
                        return;
                    }
                    cloned.url = RequestUtils.buildUserUrl(1, userInfo.userid);
                    mWeixin.share(this, 1, cloned, () -> {
                        wechatTimeLineOnekeyShare(cloned);
                                }
                            , () -> {
                                if (shareArticle) {
                                    ArticleCacheUtil.shareArticle(cloned.id, 1, cloned.from, true,
                                            () -> {
                                                BusProvider.post(new ShareEvent(cloned.id));
                                                finish();
                                            });
                                }
                            }
                    );
                    break;
                case QQ:
                    cloned.url = RequestUtils.buildUserUrl(5, userInfo.userid);
                    // The listener is replaced before every share. Failures and cancels are
                    // ignored, so the sheet stays open until onActivityResult closes it.
                    mTentctenQQ.setAuthListener(new AuthListener() {
                        @Override
                        public void onComplete(Object result) {
                            if (shareArticle){
                                ArticleCacheUtil.shareArticle(cloned.id, 5, cloned.from, true,
                                        () -> {
                                    BusProvider.post(new ShareEvent(cloned.id));
                                    finish();
                                });
                            }
                        }

                        @Override
                        public void onFail(boolean isCancel, Exception e) {

                        }
                    });
                    mTentctenQQ.share(this, 5, cloned, null);
                    break;
                case QZONE:
                    cloned.url = RequestUtils.buildUserUrl(4, userInfo.userid);
                    // Same flow as QQ, using number 4 for both the link and the article record.
                    mTentctenQQ.setAuthListener(new AuthListener() {
                        @Override
                        public void onComplete(Object result) {
                            if (shareArticle){
                                ArticleCacheUtil.shareArticle(cloned.id, 4, cloned.from, true,
                                        () -> {
                                            BusProvider.post(new ShareEvent(cloned.id));
                                            finish();
                                        });
                            }
                        }

                        @Override
                        public void onFail(boolean isCancel, Exception e) {

                        }
                    });
                    mTentctenQQ.share(this, 4, cloned, null);
                    break;
                case COPAY:
                    // A custom invite text from Preference 80 is used when present, otherwise the
                    // invite_hint string. The clipboard gets that text, a newline, then the link
                    // built with 7.
                    String invite = Preference.getString(80);
                    invite = TextUtils.isEmpty(invite) ? getString(R.string.invite_hint) : invite;
                    copyLink(invite + "\n" + RequestUtils.buildUserUrlWithUser(7, userInfo.userid));
                    break;
                case QQ_BROWSER:
                    // Each browser case checks installation again at tap time, because the icon
                    // may be stale. It opens the link built with 5, or shows that browser's
                    // download dialog.
                    if (BrowserUtil.isQqBrowserInstalled()) {
                        cloned.url = RequestUtils.buildUserUrl(5, userInfo.userid);
                        BrowserUtil.openQqBrowser(ShareInviteActivity.this, cloned.url);
                    } else {
                        BrowserUtil.showQqDownloadDialog(ShareInviteActivity.this);
                    }
                    break;
                case UC_BROWSER:
                    if (BrowserUtil.isUcBrowserInstalled()) {
                        cloned.url = RequestUtils.buildUserUrl(5, userInfo.userid);
                        BrowserUtil.openUcBrowser(ShareInviteActivity.this, cloned.url);
                    } else {
                        BrowserUtil.showUcDownloadDialog(ShareInviteActivity.this);
                    }
                    break;
                case BROWSER_2345:
                    if (BrowserUtil.is2345BrowserInstalled()) {
                        cloned.url = RequestUtils.buildUserUrl(5, userInfo.userid);
                        BrowserUtil.open2345Browser(this,cloned.url);
                    } else {
                        BrowserUtil.show2345DownloadDialog(this);
                    }
                    break;
                case SINA_WEIBO:
                    cloned.url = RequestUtils.buildUserUrl(3, userInfo.userid);
                    // The Weibo proxy is started with sina_requestCode; its result arrives in
                    // onActivityResult, which closes the sheet.
                    SinaProxyActivity.newInstance(this, cloned, false, sina_requestCode);
                    break;
                default:
                    break;
            }

        });
    }

    /**
     * A non-null info is shared directly. For null, invite content is fetched and cached as JSON
     * under Preference 110; on error the cached copy is used, and a toast is shown when nothing is
     * cached.
     */
    private void wechatTimeLineOnekeyShare(ShareInfo info) {
        if (info != null){
            shareWxTimelineMultiPic( info);
        }else{
            RxHttp.requestObject("get_invite_friend_content", ShareInfo.class, shareInfo -> {
                Preference.setString(110, JsonUtil.toJson(shareInfo));
                shareWxTimelineMultiPic(shareInfo);
            }, (state, error) -> {
                // fall back to the last cached invite content
                ShareInfo cachedInfo = JsonUtil.fromJson(Preference.getString(110), ShareInfo.class);
                if (cachedInfo == null) {
                    ToastUtils.showMessage("请检查网络");
                } else {
                    shareWxTimelineMultiPic(cachedInfo);
                }
            });
        }
    }

    /**
     * The text is Preference 32 (default invite_title), a newline, then the link. A non-empty
     * shareInfo.title replaces all of it; for example, title "Join" shares just "Join".
     */
    private void wechatOneKeyShare(ShareInfo shareInfo, UserInfo userInfo) {
        String url = RequestUtils.buildUserUrl(2, userInfo.userid);
        String text = Preference.getString(32, App.getStr(R.string.invite_title)) + "\n" + url;
        ShareUtil.shareTextToFriend(this,TextUtils.isEmpty(shareInfo.title) ? text:shareInfo.title);
    }

    /**
     * Downloads every picture, saves each one to a file, and shares the resulting file Uris with
     * the title to the WeChat timeline.
     */
    private void shareWxTimelineMultiPic(ShareInfo shareInfo ) {
        ArrayList<String> picsList=new ArrayList<>();
        if (shareInfo.pics!=null){
            for (String pic : shareInfo.pics) {
                if (!TextUtils.isEmpty(pic)) picsList.add(pic);
            }
        }
        // The qrcode is used only when no non-empty picture remains.
        if (picsList.size()==0&&!TextUtils.isEmpty(shareInfo.qrcode)){
            picsList.add(shareInfo.qrcode);
        }
        // With no image at all, only the title is shared, with a null Uri list.
        if (picsList==null||picsList.size()==0){
            ToastUtils.showMessage("正在打开微信请稍后");
            ShareUtil.shareToTimeline(this, shareInfo.title, null);
            return;
        }
        ToastUtils.showMessage("正在处理图片");

        ArrayList<Observable<Uri>> parturi_list = new ArrayList<>();


        // This outer chain has no scheduler, so it runs synchronously and parturi_list is complete
        // before the zip below subscribes.
        Observable.from( picsList)
                .filter(s -> !TextUtils.isEmpty(s))
                .subscribe(s -> parturi_list.add(
                        Observable.just(s).map(img_path -> {
                            // Runs on the io scheduler and blocks while loading. A null bitmap
                            // yields a null Uri, which is only logged here and dropped in the zip.
                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(img_path);
                            Uri uri=null;
                            if (bitmap == null) {
                                com.orhanobut.logger.Logger.d("test path  %s","bitmap is null");
                                com.orhanobut.logger.Logger.d("test path  %s",img_path);
                            } else {
                                // The file name comes from the bitmap's hashCode and sits under
                                // App.getSaveImgPath.
                                String imgName = App.getSaveImgPath((bitmap.hashCode() + ".jpg"));
                                File file = new File(imgName);
                                ImageUtils.saveBitmapToFile(bitmap,file,null);
                                com.orhanobut.logger.Logger.d("test path  %s",file.getAbsoluteFile());
                                uri = Uri.fromFile(file);
                            }
                            return  uri;
                        }).subscribeOn(Schedulers.io())
                ) ,e-> {
                            com.orhanobut.logger.Logger.e(e,"");
                        }
                );


        // zip emits once every download has finished, keeping only the non-null Uris and
        // delivering them on the main thread. For example, three pictures with one failed load
        // give two Uris. The early return above keeps this list from being empty.
        Observable.zip((Iterable)parturi_list,o -> {
            ArrayList list = new ArrayList();
            Observable.from(o)
                    .filter(o1 -> o1!= null && o1 instanceof Uri)
                    .subscribe(object -> list.add((Uri) object), e -> com.orhanobut.logger.Logger.e(e, ""));
            return list;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listobj -> {
                    ToastUtils.showMessage("正在打开微信");
                    ShareUtil.shareToTimeline(this, shareInfo.title, (ArrayList<Uri>) listobj);
                }, e-> com.orhanobut.logger.Logger.e((Throwable) e,"ShareToTimeLineWithNotKey error"));
    }
    /**
     * A resId of 0 or less, including the -1 default, gives an empty list. Each array entry must
     * parse as an int matching a ShareEnum index.
     */
    private ArrayList<Integer> getHideItems(int resId) {
        ArrayList<Integer> list = new ArrayList<>();

        if (resId > 0) {
            List<String> arrayStr = null;
            try {
                arrayStr = Arrays.asList(getResources().getStringArray(resId));
            } catch (Exception e) {
            }

            for (String s : arrayStr) {
                list.add(Integer.parseInt(s));
            }
        }
        return list;
    }


    /**
     * A blank string copies nothing and shows the error prompt; the sheet closes in either case.
     */
    private void copyLink(String url) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (!StringUtils.isBlank(url)) {
            clipboardManager.setText(url);
            ToastUtils.showPrompt(App.getStr(R.string.copy_suc));
        } else {
            ToastUtils.showPrompt(App.getStr(R.string.copy_error));
        }
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Only an ACTION_DOWN outside the window closes the sheet; other events go to super.
            // Exceptions are logged and the method returns false.
            if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
                finish();
                return true;
            } else
                return super.onTouchEvent(event);
        } catch (Exception e) {
            Logger.recordWarnEvent(e.getMessage());
        }
        return false;
    }

    /**
     * The coordinates are relative to the window, with the touch slop as tolerance. For example,
     * with width 1080 and slop 16, x=1090 counts as inside, while x=1100 or x=-20 count as
     * outside.
     */
    private boolean isOutOfBounds(final Activity context, final MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }


    @Override
    public void onBackPressed() {
        // Calling finish here goes through the override, so leaving with back also plays the
        // pop_out animation.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the Weibo proxy is not forwarded; every other result goes to the QQ
        // handler when it exists. The sheet closes in every case.
        if(requestCode==sina_requestCode&&resultCode==Activity.RESULT_OK){

        }else if (mTentctenQQ != null) {
            mTentctenQQ.onActivityResult(requestCode, resultCode, data);
        }

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_not_change, R.anim.pop_out);
    }

    @Subscribe
    public void appInstall(AppInstallEvent event) {
        if (event == null || StringUtils.isBlank(event.packageName)) {
            return;
        }

        if ("com.tencent.mtt".equals(event.packageName) || "com.UCMobile".equals(event.packageName)) {
            initSharePlat();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The fields are package-private so the generated ViewBinding can assign them directly;
     * binding happens in the constructor.
     */
    public class ViewHolder {

        @BindView(R.id.iv_share_img) ImageView imageview;
        @BindView(R.id.tv_share_title) TextView title;
        @BindView(R.id.ll_share_item) LinearLayout shareItem;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
