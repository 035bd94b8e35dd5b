/*
 * Shows a bottom-anchored share sheet for one article passed in the intent under "share_info" and
 * sends each tapped row into a share flow for that row's target. initData wires every row to a
 * listener from getShareListener. Each listener clones the ShareInfo, runs a ShareConfigLoader
 * gate, settles the share URL, then hands off to WeixinImpl, TencentImpl, SinaProxyActivity, a
 * browser launcher or the clipboard. Finished shares are reported through
 * ArticleCacheUtil.shareArticle with a true flag, saved as a ShareRecord and announced with a
 * ShareEvent before the sheet closes. Results from started activities come back through
 * onActivityResult, and every close path runs through finish so the exit animation applies.
 */
package com.sina.wabei.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.event.AppInstallEvent;
import com.sina.wabei.event.ShareAdEvent;
import com.sina.wabei.event.ShareEvent;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.SharePlatformControl;
import com.sina.wabei.model.ShareRecord;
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
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.ShareUtil;
import com.sina.wabei.util.StringUtils;
import com.sina.wabei.util.ToastUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Dialog-style activity; the fields below are injected by ButterKnife in onCreate and are null
 * until bind runs.
 */
public class ShareListActivity extends MyActivity {

    /**
     * Subtitle text for each row, filled in initData from a numbered Preference entry with a
     * bundled string as fallback.
     */
    @BindView(R.id.tv_desc1)
    TextView      desc1;
    @BindView(R.id.tv_desc2)
    TextView      desc2;
    @BindView(R.id.tv_desc3)
    TextView      desc3;
    @BindView(R.id.tv_desc4)
    TextView      desc4;
    @BindView(R.id.tv_desc5)
    TextView      desc5;
    @BindView(R.id.tv_desc_qq)
    TextView      desc_qq;
    @BindView(R.id.tv_desc_uc)
    TextView      desc_uc;
    @BindView(R.id.tv_desc_2345)
    TextView      desc_2345;
    @BindView(R.id.tv_desc_sina)
    TextView      tv_desc_sina;
    @BindView(R.id.tv_title_sina)
    TextView      tv_title_sina;
    /**
     * Row containers; clicks are attached by id in initData, and visibility can be narrowed by
     * SharePlatformControl.
     */
    @BindView(R.id.ll_item1)
    View          ll_item1;
    @BindView(R.id.ll_item2)
    View          ll_item2;
    @BindView(R.id.ll_item3)
    View          ll_item3;
    @BindView(R.id.ll_item4)
    View          ll_item4;
    @BindView(R.id.ll_item5)
    View          ll_item5;
    @BindView(R.id.ll_item_qq)
    View          ll_item_qq;
    @BindView(R.id.ll_item_uc)
    View          ll_item_uc;
    @BindView(R.id.ll_item_2345)
    View          ll_item_2345;
    @BindView(R.id.ll_item_sina)
    View          ll_item_sina;
    /**
     * Cover images for the browser rows; each shows an installed or not-installed drawable
     * depending on BrowserUtil's check.
     */
    @BindView(R.id.iv_cover_qq)
    ImageView     cover_qq;
    @BindView(R.id.iv_cover_uc)
    ImageView     cover_uc;
    @BindView(R.id.iv_cover_2345)
    ImageView     cover_2345;

    private Unbinder       unbinder;
    private int            requestCode = 100;
    /**
     * Request code passed to SinaProxyActivity.newInstance; onActivityResult compares against this
     * same field to tell a Weibo result apart from others.
     */
    private int            sina_requestCode = 10010;
    /**
     * ShareInfo read from the intent. Listeners work on clones of it, so URL edits made during a
     * share never reach this copy; onActivityResult reads id and from from it.
     */
    private ShareInfo      mInfo;
    /**
     * Platform helpers from AuthorizeManager, keyed by app ids read from Preference with
     * ShareConstants defaults. One TencentImpl serves both the QQ and QZONE rows.
     */
    private WeixinImpl     mWeixin;
    private TencentImpl    mTentctenQQ;
    private SinaWeiboImpl  mSinaWeibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        // Binding must come before initData, which writes to the bound views straight away.
        unbinder = ButterKnife.bind(this);
        Window win = getWindow();
        // Full width, content height and bottom gravity make the window sit as a sheet along the
        // bottom edge.
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // With no intent the method stops here, so not even the cancel button gets a listener.
        if (intent == null) return;
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the WeixinImpl and SinaWeiboImpl lookups pass the extra true argument; the
        // TencentImpl lookup uses the shorter overload.
        mTentctenQQ = (TencentImpl) AuthorizeManager.get().getInstance(this, TencentImpl.class, Preference.getString(59, ShareConstants.DEFAULT_TENCENT_ID));
        mWeixin = (WeixinImpl) AuthorizeManager.get().getInstance(this, WeixinImpl.class, Preference.getString(49, ShareConstants.DEFAULT_WX_ID), true);
        mSinaWeibo = (SinaWeiboImpl) AuthorizeManager.get().getInstance(this, SinaWeiboImpl.class, Preference.getString(89, ShareConstants.DEFAULT_SINA_APP_KEY), true);

        // Missing extra closes the sheet at once; the return is needed because later lines read
        // mInfo fields such as thumb.
        mInfo = intent.getParcelableExtra("share_info");
        if (mInfo == null) {
            finish();
            return;
        }

        // Each row gets its own listener, and so its own clone of mInfo, made once here rather
        // than on each tap.
        findViewById(R.id.ll_item1).setOnClickListener(getShareListener(ShareEnum.WEIXIN_CIRCLE, mInfo));
        findViewById(R.id.ll_item2).setOnClickListener(getShareListener(ShareEnum.WEIXIN, mInfo));
        findViewById(R.id.ll_item3).setOnClickListener(getShareListener(ShareEnum.QZONE, mInfo));
        findViewById(R.id.ll_item4).setOnClickListener(getShareListener(ShareEnum.QQ, mInfo));
        findViewById(R.id.ll_item5).setOnClickListener(getShareListener(ShareEnum.COPAY, mInfo));
        findViewById(R.id.ll_item_qq).setOnClickListener(getShareListener(ShareEnum.QQ_BROWSER, mInfo));
        findViewById(R.id.ll_item_uc).setOnClickListener(getShareListener(ShareEnum.UC_BROWSER, mInfo));
        findViewById(R.id.ll_item_2345).setOnClickListener(getShareListener(ShareEnum.BROWSER_2345, mInfo));
        findViewById(R.id.ll_item_sina).setOnClickListener(getShareListener(ShareEnum.SINA_WEIBO, mInfo));

        // Each subtitle prefers the preference value under its number and falls back to the string
        // resource when none is stored.
        desc1.setText(Preference.getString(29, App.getStr(R.string.share_desc1)));
        desc2.setText(Preference.getString(52, App.getStr(R.string.share_desc2)));
        desc3.setText(Preference.getString(31, App.getStr(R.string.share_desc3)));
        desc4.setText(Preference.getString(53, App.getStr(R.string.share_desc4)));
        desc5.setText(Preference.getString(69, App.getStr(R.string.share_desc5)));
        desc_qq.setText(Preference.getString(77, App.getStr(R.string.qq_browser_hint)));
        desc_uc.setText(Preference.getString(79, App.getStr(R.string.uc_browser_hint)));
        desc_2345.setText(Preference.getString(104, App.getStr(R.string.browser_2345_hint)));
        tv_desc_sina.setText(Preference.getString(101, App.getStr(R.string.share_desc6)));

        // Install state is checked once here; appInstall later refreshes the QQ and UC covers when
        // an install event arrives.
        cover_qq.setImageResource(BrowserUtil.isQqBrowserInstalled() ? R.drawable.ic_topic_share_qq_browser_install : R.drawable.ic_topic_share_qq_browser_uninstall);
        cover_uc.setImageResource(BrowserUtil.isUcBrowserInstalled() ? R.drawable.ic_topic_share_uc_install : R.drawable.ic_topic_share_uc_uninstall);
        cover_2345.setImageResource(BrowserUtil.is2345BrowserInstalled() ? R.drawable.ic_topic_share_2345_install : R.drawable.ic_topic_share_2345_uninstall);

        // When the stored JSON parses to a non-null object, each row is shown only if its flag
        // equals exactly 1; 0, 2 or any other value hides it. On a null result every row keeps the
        // visibility from the layout.
        SharePlatformControl spc = JsonUtil.fromJson(Preference.getString(55), SharePlatformControl.class);
        if (spc != null) {
            // 控制各个平台显示隐藏
            ll_item1.setVisibility(spc.wx_pyq == 1 ? View.VISIBLE : View.GONE);
            ll_item2.setVisibility(spc.wx == 1 ? View.VISIBLE : View.GONE);
            ll_item3.setVisibility(spc.qq_zone == 1 ? View.VISIBLE : View.GONE);
            ll_item4.setVisibility(spc.qq == 1 ? View.VISIBLE : View.GONE);
            ll_item5.setVisibility(spc.copy == 1 ? View.VISIBLE : View.GONE);
            ll_item_qq.setVisibility(spc.qq_browser == 1 ? View.VISIBLE : View.GONE);
            ll_item_uc.setVisibility(spc.uc_browser == 1 ? View.VISIBLE : View.GONE);
            ll_item_2345.setVisibility(spc.browser_2345 == 1 ? View.VISIBLE : View.GONE);
            ll_item_sina.setVisibility(spc.sina_weibo == 1 ? View.VISIBLE : View.GONE);
        }

        // Strategy link opens a web view on a fixed URL with RequestUtils.basicParams appended as
        // query parameters.
        findViewById(R.id.tv_strategy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String authUri = "http://www.share-site.example/user/startegy_wb";
                authUri = RequestUtils.appendParams(authUri, RequestUtils.basicParams());
                WebViewActivity.toWebViewActivity(ShareListActivity.this, App.getStr(R.string.about_us), authUri);
            }
        });
        ArticleCacheUtil.ensureImageFile(mInfo.thumb);
    }

    /**
     * Returns null when info is null, which would clear the row's click handler. The clone is
     * taken once, so changes to into.url survive between taps: after a first tap fills a blank
     * url, a second tap on the same row finds it already set.
     */
    private View.OnClickListener getShareListener(final ShareEnum se, ShareInfo info) {
        if (info == null) return null;
        final ShareInfo into = (ShareInfo) info.clone();
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every share branch except COPAY runs inside a ShareConfigLoader callback, which
                // hands over the current user as an Object that is cast to UserInfo.
                switch (se) {
                // Friend share uses code 2 throughout: in the gate, the built URL, the
                // shareArticle reports and the ShareRecord.
                case WEIXIN:
                    ShareConfigLoader.runUserShareLimit(Preference.getInt(57, 0),
                            2, new Action1() {
                                @Override
                                public void call(Object o) {
                                    UserInfo user = (UserInfo) o;
                                    String shareUrl;
                                    // URL choice: a blank url is replaced by an owner URL built
                                    // with code 2, and then a non-empty short_share_url overrides
                                    // both. Example: url "a" with short_share_url "s" gives "s";
                                    // url "a" with short_share_url empty gives "a".
                                    if (StringUtils.isBlank(into.url)) {
                                        shareUrl = RequestUtils.buildArticleOwnerUrl(2, into.id, into.from);
                                    } else {
                                        shareUrl = into.url;
                                    }
                                    into.url = TextUtils.isEmpty(into.short_share_url) ? shareUrl : into.short_share_url;

                                    // First report uses false and an empty callback, before the
                                    // user has shared anything; the true report comes only from
                                    // the success callback below.
                                    ArticleCacheUtil.shareArticle(into.id, 2, into.from, false, new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                    postShareAdEvent(into.id, into.type);

                                    // When boolean preference 84 is true the SDK path is skipped
                                    // and plain text is shared. Otherwise the Action0 given to
                                    // share falls back to that same text share, and the Runnable
                                    // handles success.
                                    boolean copy = Preference.getBoolean(84);
                                    if (copy) {
                                        weixinOneKeyShare(into);
                                    } else {
                                        mWeixin.share(ShareListActivity.this, 2, into, new Action0() {
                                            @Override
                                            public void call() {
                                                weixinOneKeyShare(into);
                                            }
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                // Success path: report with true, and only after
                                                // that report's callback post ShareEvent and close
                                                // the sheet. The ShareRecord is saved right away
                                                // with the user id parsed to a Long.
                                                ArticleCacheUtil.shareArticle(into.id, 2, into.from, true, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BusProvider.post(new ShareEvent(into.id));
                                                        finish();
                                                    }
                                                });
                                                new ShareRecord(Long.valueOf(user.userid), into.id, 2).save();
                                            }
                                        });
                                    }
                                }
                            });
                    break;
                // Timeline share uses code 1 and the record-checking gate, which takes three
                // numbered preference ints plus the article id.
                case WEIXIN_CIRCLE:
                    ShareConfigLoader.runShareWithRecordCheck(Preference.getInt(28, 0),
                            Preference.getInt(35, 0),
                            Preference.getInt(37, 0),
                            into.id,
                            1,
                            new Action1() {
                                @Override
                                public void call(Object o) {
                                    UserInfo info = (UserInfo) o;
                                    String shareUrl;
                                    if (StringUtils.isBlank(into.url)) {
                                        shareUrl = RequestUtils.buildArticleOwnerUrl(1, into.id, into.from);
                                    } else {
                                        shareUrl = into.url;
                                    }
                                    // Same URL rule as the friend branch: short_share_url, when
                                    // non-empty, wins over url or a built code 1 URL.
                                    into.url = TextUtils.isEmpty(into.short_share_url) ? shareUrl : into.short_share_url;
                                    // A fixed logo URL stands in for an empty share_thumb, because
                                    // wechatTimeLineOnekeyShare loads share_thumb as an image
                                    // file.
                                    into.share_thumb = TextUtils.isEmpty(into.share_thumb) ?
                                            "http://www.share-site.example/Public/Home/images/logo.jpg" : into.share_thumb;
                                    // Unlike the friend branch, the ad event is posted from inside
                                    // the pending report's callback rather than straight after it.
                                    ArticleCacheUtil.shareArticle(into.id, 1, into.from, false, new Runnable() {
                                        @Override
                                        public void run() {
                                            postShareAdEvent(into.id, into.type);
                                        }
                                    });
                                    // Same preference 84 switch: true goes straight to the
                                    // image-plus-text timeline share; otherwise that share runs
                                    // only as the SDK fallback.
                                    boolean copy = Preference.getBoolean(84);
                                    if (copy) {
                                        wechatTimeLineOnekeyShare(into);
                                    } else {
                                        mWeixin.share(ShareListActivity.this, 1, into, new Action0() {
                                            @Override
                                            public void call() {
                                                wechatTimeLineOnekeyShare(into);
                                            }
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                ArticleCacheUtil.shareArticle(into.id, 1, into.from, true, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BusProvider.post(new ShareEvent(into.id));
                                                        finish();
                                                    }
                                                });
                                                new ShareRecord(Long.valueOf(info.userid), into.id, 1).save();
                                            }
                                        });
                                    }
                                }
                            });

                    break;
                // QQ share uses code 5. Only a blank url is replaced; short_share_url is not used
                // in this branch.
                case QQ:
                    ShareConfigLoader.runUserShareLimit(Preference.getInt(56, 0),
                            5,
                            new Action1() {
                                @Override
                                public void call(Object o) {
                                    final UserInfo info = (UserInfo) o;
                                    into.url = StringUtils.isBlank(into.url) ?
                                            RequestUtils.buildArticleOwnerUrl(5, into.id, into.from) : into.url;
                                    // Listener must be set before share so completion reaches it.
                                    // Because QZONE shares the same TencentImpl, each tap replaces
                                    // whatever listener the other row set.
                                    mTentctenQQ.setAuthListener(new AuthListener() {
                                        @Override
                                        public void onComplete(Object o) {
                                            // Completion reports with true, then posts ShareEvent
                                            // and closes in the callback; the ShareRecord uses
                                            // code 5. A failure or cancel leaves the sheet open.
                                            ArticleCacheUtil.shareArticle(into.id, 5, into.from, true, new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusProvider.post(new ShareEvent(into.id));
                                                    finish();
                                                }
                                            });
                                            new ShareRecord(Long.valueOf(info.userid), into.id, 5).save();
                                        }

                                        @Override
                                        public void onFail(boolean isCancel, Exception e) {

                                        }
                                    });
                                    // Result of the QQ flow comes back through onActivityResult,
                                    // which forwards it to mTentctenQQ in its else branch.
                                    mTentctenQQ.share(ShareListActivity.this, 5, into, null);
                                }
                            });
                    break;
                // QZONE mirrors the QQ branch but uses code 4 and the record-checking gate with
                // its own three preference ints.
                case QZONE:
                    ShareConfigLoader.runShareWithRecordCheck(Preference.getInt(30, 0),
                            Preference.getInt(34, 0),
                            Preference.getInt(36, 0),
                            into.id,
                            4,
                            new Action1() {
                                @Override
                                public void call(Object o) {
                                    final UserInfo info = (UserInfo) o;
                                    into.url = StringUtils.isBlank(into.url) ?
                                            RequestUtils.buildArticleOwnerUrl(4, into.id, into.from) : into.url;
                                    mTentctenQQ.setAuthListener(new AuthListener() {
                                        @Override
                                        public void onComplete(Object o) {
                                            ArticleCacheUtil.shareArticle(into.id, 4, into.from, true, new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusProvider.post(new ShareEvent(into.id));
                                                    finish();
                                                }
                                            });
                                            new ShareRecord(Long.valueOf(info.userid), into.id, 4).save();
                                        }

                                        @Override
                                        public void onFail(boolean isCancel, Exception e) {

                                        }
                                    });
                                    mTentctenQQ.share(ShareListActivity.this, 4, into, null);
                                }
                            });
                    break;
                // Weibo share uses code 3; the gate's user object is not read here. Completion is
                // not handled in this listener but in onActivityResult, matched by
                // sina_requestCode.
                case SINA_WEIBO:
                    ShareConfigLoader.runShareWithRecordCheck(Preference.getInt(99, 0),
                            Preference.getInt(98, 0),
                            Preference.getInt(100, 0),
                            into.id,
                            3,
                            new Action1() {
                                @Override
                                public void call(Object o) {
                                    into.url = StringUtils.isBlank(into.url) ?
                                            RequestUtils.buildArticleOwnerUrl(3, into.id, into.from) : into.url;
                                    // Works on the clone, while onActivityResult reports using
                                    // mInfo; both carry the same id and from, since into is a
                                    // clone of mInfo.
                                    SinaProxyActivity.newInstance(ShareListActivity.this, into, true, sina_requestCode);
                                }
                            });
                    break;
                // Copy needs no gate. Link priority is short_share_url, then url, then a user URL
                // built with code 4.
                case COPAY:
                    String url = "";
                    if (StringUtils.isBlank(into.url)) {
                        url = RequestUtils.buildArticleUserUrl(4, into.id, into.from);
                    } else {
                        url = into.url;
                    }
                    if (!TextUtils.isEmpty(into.short_share_url)) {
                        url = into.short_share_url;
                    }
                    String title = into.title;
                    // Text is title, newline, link, or the link alone when the title is empty.
                    // Example: title "T" and link "u" give "T\nu"; an empty title gives "u".
                    String cm = title + "\n" + url;
                    if (TextUtils.isEmpty(title)) {
                        cm = url;
                    }
                    copyLink(cm);
                    break;
                // The three browser branches share preference keys 73 to 75 and code 8, and differ
                // only in install check, launcher and count tag. When the browser is missing, a
                // download dialog is shown and nothing is shared.
                case QQ_BROWSER:
                    if (BrowserUtil.isQqBrowserInstalled()) {
                        ShareConfigLoader.runShareWithUserCheck(
                                Preference.getInt(73, 0),
                                Preference.getInt(74, 0),
                                Preference.getInt(75, 0),
                                into.id,
                                8,
                                new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        final UserInfo info = (UserInfo) o;
                                        into.url = StringUtils.isBlank(into.url) ?
                                                RequestUtils.buildArticleOwnerUrl(8, into.id, into.from) : into.url;
                                        // Opens the browser and saves the record, but posts no
                                        // ShareEvent and does not close the sheet.
                                        BrowserUtil.openQqBrowser(ShareListActivity.this, into.url);
                                        new ShareRecord(Long.valueOf(info.userid), into.id, 8).save();
                                    }
                                });
                        // Count request is sent as soon as the gate has been started, not from its
                        // callback, so it does not wait for the gate's result.
                        RxHttp.requestWithTagAndArgs(ShareListActivity.this, "count_share", "qq", into.id);
                    } else {
                        BrowserUtil.showQqDownloadDialog(ShareListActivity.this);
                    }
                    break;

                case UC_BROWSER:
                    // Same flow as QQ_BROWSER, with the UC launcher and tag "uc".
                    if (BrowserUtil.isUcBrowserInstalled()) {
                        ShareConfigLoader.runShareWithUserCheck(
                                Preference.getInt(73, 0),
                                Preference.getInt(74, 0),
                                Preference.getInt(75, 0),
                                into.id,
                                8,
                                new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        final UserInfo info = (UserInfo) o;
                                        into.url = StringUtils.isBlank(into.url) ?
                                                RequestUtils.buildArticleOwnerUrl(8, into.id, into.from) : into.url;
                                        BrowserUtil.openUcBrowser(ShareListActivity.this, into.url);
                                        new ShareRecord(Long.valueOf(info.userid), into.id, 8).save();
                                    }
                                });
                        RxHttp.requestWithTagAndArgs(ShareListActivity.this, "count_share", "uc", into.id);
                    } else {
                        BrowserUtil.showUcDownloadDialog(ShareListActivity.this);
                    }
                    break;
                case BROWSER_2345:
                    // Same flow again, with the 2345 launcher and tag "2345".
                    if (BrowserUtil.is2345BrowserInstalled()) {
                        ShareConfigLoader.runShareWithUserCheck(
                                Preference.getInt(73, 0),
                                Preference.getInt(74, 0),
                                Preference.getInt(75, 0),
                                into.id,
                                8,
                                new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        final UserInfo info = (UserInfo) o;
                                        into.url = StringUtils.isBlank(into.url) ?
                                                RequestUtils.buildArticleOwnerUrl(8, into.id, into.from) : into.url;
                                        BrowserUtil.open2345Browser(ShareListActivity.this, into.url);
                                        new ShareRecord(Long.valueOf(info.userid), into.id, 8).save();
                                    }
                                });
                        RxHttp.requestWithTagAndArgs(ShareListActivity.this, "count_share", "2345", into.id);
                    } else {
                        BrowserUtil.show2345DownloadDialog(ShareListActivity.this);
                    }
                    break;
                // Any other ShareEnum value does nothing on tap.
                default:
                    break;
                }
            }
        };
    }
    
    /**
     * Timeline share without the SDK: loads share_thumb into a File, then passes the system share
     * a single image Uri and text made of title, a prompt line and url. The prompt line comes from
     * preference 106, whose default puts a code-point string on both sides of fixed text.
     */
    private void wechatTimeLineOnekeyShare (final ShareInfo shareInfo){
        ImageUtils.loadImage(shareInfo.share_thumb, false, R.string.load_img)
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        imageUris.add(Uri.fromFile(file));
                        String emoji = StringUtils.codePointToString(0x1F447);
                        String defEmoji = emoji + "点击查看详情" + emoji;
                        String emojiStr = Preference.getString(106, defEmoji);
                        String text = shareInfo.title + "\n" + emojiStr + "\n" + shareInfo.url;
                        ShareUtil.shareToTimeline(ShareListActivity.this, text, imageUris);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Friend share without the SDK sends title and url as plain text, with no image and without
     * closing the sheet.
     */
    private void weixinOneKeyShare(ShareInfo shareInfo) {
        String text = shareInfo.title + "\n" + shareInfo.url;
        ShareUtil.shareTextToFriend(ShareListActivity.this, text);
    }

    /**
     * Closes the sheet in both branches. A null or blank text shows the error prompt and leaves
     * the clipboard unchanged.
     */
    private void copyLink(String url) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (!StringUtils.isBlank(url)) {
            cm.setText(url);
            ToastUtils.showPrompt(App.getStr(R.string.copy_suc));
        } else {
            ToastUtils.showPrompt(App.getStr(R.string.copy_error));
        }
        finish();
    }
    
    /**
     * Only an ACTION_DOWN outside the window closes the sheet; other events go to the default
     * handling. Any exception is logged as a warning and the event is reported unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean val;
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
                finish();
                val = true;
            } else {
                val = super.onTouchEvent(event);
            }
        } catch (Exception e) {
            Logger.recordWarnEvent(e.getMessage());
            val = false;
        }
        return val;
    }

    /**
     * Coordinates are relative to the window, so being outside means beyond the decor view's size
     * plus the system's window touch slop. Example: width 1080 and slop 16 treat x = 1100 as
     * outside (above 1096) and x = 1090 as inside.
     */
    private boolean isOutOfBounds(Activity act, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(act).getScaledWindowTouchSlop();
        final View decorView = act.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
    
    /**
     * Routing back through finish applies the custom exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Weibo with RESULT_OK reports code 3 with true, then posts ShareEvent and closes in the
     * callback. Every other result reports code 2 with false and goes to the Tencent helper. The
     * final finish closes the sheet on every path, so the success callback may later call finish
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == sina_requestCode && resultCode == Activity.RESULT_OK){
            ArticleCacheUtil.shareArticle(mInfo.id, 3, mInfo.from, true, new Runnable() {
                @Override
                public void run() {
                    BusProvider.post(new ShareEvent(mInfo.id));
                    finish();
                }
            });
        }else {
            ArticleCacheUtil.shareArticle(mInfo.id, 2, mInfo.from, false, new Runnable() {
                @Override
                public void run() {
                }
            });
            if (mTentctenQQ != null) {
                mTentctenQQ.onActivityResult(requestCode, resultCode, data);
            }
        }
        finish();
    }

    /**
     * Only type 1 articles raise an ad event; any other type does nothing.
     */
    private void postShareAdEvent(String articleId, int type) {
        if (type == 1) {
            BusProvider.post(new ShareAdEvent(articleId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every close path ends here; the transition override must follow super.finish to swap in the
     * pop-out exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_not_change, R.anim.pop_out);
    }

    /**
     * Otto delivers this only while the activity is registered on the bus. A matching package name
     * refreshes just that cover, while a null event, a blank name or any other package changes
     * nothing.
     */
    @Subscribe
    public void appInstall(AppInstallEvent event){
        if (event != null && !StringUtils.isBlank(event.packageName)){
            if ("com.tencent.mtt".equals(event.packageName)){
                cover_qq.setImageResource(BrowserUtil.isQqBrowserInstalled() ? R.drawable.ic_topic_share_qq_browser_install : R.drawable.ic_topic_share_qq_browser_uninstall);
            }
            if ("com.UCMobile".equals(event.packageName)){
                cover_uc.setImageResource(BrowserUtil.isUcBrowserInstalled() ? R.drawable.ic_topic_share_uc_install : R.drawable.ic_topic_share_uc_uninstall);
            }
        }
    }
}
