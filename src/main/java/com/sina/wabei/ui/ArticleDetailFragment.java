/*
 * Shows one article in a bridged WebView inside a swipe-to-close layout and answers the page's
 * JavaScript bridge calls for sharing, image viewing, app downloads and opening further articles.
 * onCreate reads the article and mode flags from the arguments. onActivityCreated then sets up the
 * title bar, requests the article data (share count, share URL, rid) and loads the page either
 * from the local HTML cache or from the network, registering the bridge handlers just before
 * loading. The rid from the article-data request is sent back by recordTime when the page is
 * closed or replaced, and in reward mode a timer also posts a completion request with it. Each
 * fragment adds its article URL to the shared RequestUtils.signedKeys set and removes it on
 * destroy, and the size of that set caps how many nested article pages are opened.
 */
package com.sina.wabei.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonObject;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.db.DbHelper;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.event.DownloadCallbackEnqueueEvent;
import com.sina.wabei.event.ShareAdEvent;
import com.sina.wabei.event.ShareEvent;
import com.sina.wabei.model.Article;
import com.sina.wabei.model.ArticleCache;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.ShareRecord;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.RetrofitClient;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.IAuth;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.TencentImpl;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.util.ArticleCacheUtil;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.util.BrowserUtil;
import com.sina.wabei.util.DensityUtils;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.RxBus;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.ShareUtil;
import com.sina.wabei.util.StringUtils;
import com.sina.wabei.util.TaskRunner;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.util.ViewUtil;
import com.sina.wabei.util.WebViewHelper;
import com.sina.wabei.widget.SwipeLayout;
import com.sina.wabei.widget.TitleBar;
import com.sina.wabei.widget.guide.GuideHelper;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * The fragment keeps one BridgeWebView for its whole life: reloadWeb swaps a new article into it
 * without registering the handlers again, so every handler reads mArticle, mShareInfo and
 * pyq_share_url at the moment it is called rather than when it was registered.
 */
public class ArticleDetailFragment extends BaseArticleFragment {

    /**
     * Compared with the size of RequestUtils.signedKeys in the openArticle and openRewardRead
     * handlers; once three URLs are held, the current page is reloaded in place instead of a new
     * activity being started.
     */
    private static final int MAX_OPEN_WINDOWS = 3; //嵌套阅读的最大文章页面数量
    @BindView(R.id.sl_layout)
    SwipeLayout mLayout;
    @BindView(R.id.webview)
    BridgeWebView mWebView;
    @BindView(R.id.ll_bottom_panel)
    RelativeLayout mBottomPanel;
    /**
     * Shown only while the article data carries a non-empty share_bottom_hint.
     */
    @BindView(R.id.share_bottom_hint_textView)
    TextView share_bottom_hintView;
    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;
    /**
     * Opens the share screen on click, and is hidden in reward mode.
     */
    @BindView(R.id.share_layout)
    View share_layout;

    private Unbinder unbinder;
    private TitleBar mTitleBar;
    /**
     * Both sharers are obtained in loadView; mTentctenQQ serves shareQzone and shareQhy, and its
     * auth listener is replaced before each share, so only the most recent share's listener is
     * kept.
     */
    private TencentImpl mTentctenQQ;
    private WeixinImpl mWeixin;

    /**
     * Fallback share data built from the current article; getShareInfo fills empty fields from it,
     * or returns it as is when the page sends no data, and reloadWeb rebuilds it.
     */
    private ShareInfo mShareInfo;
    /**
     * The article currently on screen; reloadWeb replaces it, so it is not fixed to the arguments
     * the fragment was created with.
     */
    Article mArticle;

    /**
     * Built in code in onCreateView and kept GONE until the article data returns a share_num other
     * than -1.
     */
    private TextView shareView;

    /**
     * Share URL from the article data; when set, it overrides the URL in shareWxf and shareWxhy,
     * becomes short_share_url in getShareInfo, and is saved under preference key 97. It stays null
     * until the response arrives.
     */
    private String pyq_share_url;
    /**
     * Set from the article-data response and sent by recordTime and by the reward timer; while it
     * is empty, recordTime sends nothing.
     */
    private String rid;

    /**
     * Defaults to true when the argument is absent; false makes articleFinish restart the app
     * instead of finishing the activity.
     */
    private boolean isRunning;

    /**
     * Selects the reward variant of the data request key, the share activity, the title-bar
     * share-view rule and the completion timer.
     */
    private boolean isReward;

    private String share_bottom_hint;

    /**
     * Completion timer started in initJsBridgeHandler in reward mode; it is unsubscribed in
     * onDestroy so the request cannot fire after the page is gone.
     */
    private Subscription rewardSubscription;

    /**
     * Runs articleFinish so that reading time is reported and the activity is finished or the app
     * restarted before the result is returned.
     */
    @Override
    protected boolean onBackPressed() {
        articleFinish();
        return false;
    }

    /**
     * Reads the arguments item (the Article), isRun (default true) and isReward (default false),
     * and builds the fallback share data from the article.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bundle's class loader is set to the app's so that the parcelable Article can be
            // found when it is unparcelled.
            bundle.setClassLoader(Article.class.getClassLoader());
            mArticle = bundle.getParcelable("item");
            isRunning = bundle.getBoolean("isRun", true);
            isReward = bundle.getBoolean("isReward" ,false);
            mShareInfo = new ShareInfo(mArticle);
        }

    }

    /**
     * The share counter view is created here but attached to the title bar only later in loadView,
     * and only under the reward rule there; it starts hidden.
     */
    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        shareView = new TextView(context);
        shareView.setId(R.id.menu_share);
        shareView.setVisibility(View.GONE);
        shareView.setGravity(Gravity.CENTER);
        // 4 dp is converted to pixels so the padding scales with screen density.
        int padding = DensityUtils.dpToPx(App.getAppContext(), 4);
        shareView.setPadding(padding, padding, padding, padding);
        shareView.setTextColor(App.getResourcesColor(R.color.white));
        shareView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        shareView.setOnClickListener(view1 -> openShareActivity());
        shareView.setBackgroundResource(R.drawable.share_num_bg);
        return view;
    }

    /**
     * Runs once the activity exists, so getTitleBar and getActivity are usable. loadView comes
     * first because it adds the URL to signedKeys and creates the sharers the bridge handlers use;
     * the data request and the page load then run independently.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets onShareEvent refresh the share count after a share; onDestroy
        // unregisters.
        BusProvider.regist(this);

        share_layout.setOnClickListener(v -> openShareActivity());

        share_layout.setVisibility(isReward ? View.GONE : View.VISIBLE);

        loadView();
        initArticleData();
        loadWebData();
    }

    /**
     * Styles the title bar by data_type (1 or 2 get the red task style, anything else gets the
     * white style), attaches the share counter, wires swipe-to-close, marks this article URL as
     * open and gets the sharer instances.
     */
    private void loadView() {
        mTitleBar = getTitleBar();
        mTitleBar.setBackListener(view -> articleFinish());
        if ((mArticle.data_type == 1) || (mArticle.data_type == 2)) {
            mTitleBar.setIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            mTitleBar.setBackgroundResource(R.color.holo_red_light);
            mTitleBar.setPageTitle(R.string.task_detail);
            mTitleBar.setTitleColor(App.getResourcesColor(R.color.white));
        } else {
            mTitleBar.setIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha_gary);
            mTitleBar.setBackgroundResource(R.color.white);
            mTitleBar.setItemBackground(R.drawable.white_item_selector);
            mTitleBar.setTitleColor(App.getResourcesColor(R.color.text_color));
            mTitleBar.setItemDivideColor(App.getResourcesColor(R.color.line));
        }
        mTitleBar.setDivideGravity(View.GONE);
        int padding = DensityUtils.dpToPx(App.getAppContext(), 4);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = padding * 3;
        params.gravity = Gravity.CENTER_VERTICAL;

        // The counter is attached in every case except reward mode with preference 122 false: for
        // example, isReward false attaches it, and isReward true with 122 true also attaches it.
        if (isReward && Preference.getBoolean(122)){
            mTitleBar.addMenuView(shareView, params);
        } else if (!isReward){
            mTitleBar.addMenuView(shareView, params);
        }

        mLayout.setSwipeListener(() -> articleFinish());

        // Adding the URL counts this page toward MAX_OPEN_WINDOWS; onDestroy removes it again.
        RequestUtils.signedKeys.add(mArticle.url);
        ArticleCacheUtil.ensureImageFile(mArticle.thumb);

        // App IDs come from preferences 59 and 49, falling back to the ShareConstants defaults
        // when these are unset.
        mTentctenQQ = AuthorizeManager.get().getInstance(getActivity(), TencentImpl.class, Preference.getString(59, ShareConstants.DEFAULT_TENCENT_ID));
        mWeixin = AuthorizeManager.get().getInstance(getActivity(), WeixinImpl.class, Preference.getString(49, ShareConstants.DEFAULT_WX_ID), true);
    }

    /**
     * Looks up cached HTML keyed by the string form of the article id's hashCode, and loads it if
     * usable; otherwise it loads the network URL. For example, id "123" gives the key "48690".
     * Bridge handlers are registered inside the callback, right before loading.
     */
    private void loadWebData() {
        if (mArticle == null || TextUtils.isEmpty(mArticle.id)) return;
        final String id = String.valueOf(mArticle.id.hashCode());
        DbHelper.queryItems(new ArticleCache(), "id=?", new String[]{id}, null, (ArrayList<ArticleCache> articleCaches) -> {
            String cacheSource = "";
            if (!(articleCaches == null || articleCaches.isEmpty())) {
                ArticleCache cache = articleCaches.get(0);
                // A source without a closing body tag is treated as incomplete and ignored, so a
                // truncated cache falls back to the network.
                if (cache != null && !TextUtils.isEmpty(cache.source) && cache.source.lastIndexOf("</body>") >= 0) {
                    cacheSource = cache.source;
                }
            }

            // destroyWebView sets mWebView to null, so a callback that runs after destruction
            // stops here instead of touching a freed view.
            if (mWebView == null) return;
            // The bridge server URL is the host of the article URL, and it is set before the
            // handlers are registered and the page loads.
            mWebView.setServerUrl(StringUtils.extractHost(mArticle.url));
            initJsBridgeHandler();
            // A cached page that contains the fixed not-found message is not reused; the network
            // URL with catid is loaded instead.
            if (TextUtils.isEmpty(cacheSource) || cacheSource.contains("文章不存在或已被删除")) {
                WebViewHelper.loadUrl((MyActivity)getActivity(),mWebView, getWebViewUrl(mArticle.url), mProgressBar);
            } else {
                if (mWebView == null) return;
                // Cached HTML is loaded against the URL from RequestUtils.resolveUrl, not the
                // article URL.
                WebViewHelper.loadHtml((MyActivity)getActivity(),mWebView, RequestUtils.resolveUrl(
                                    "/", 1, "http://www.article-host.example"), cacheSource, mProgressBar);
            }
        });
    }

    /**
     * Asks the server for this article's data, using the key for the current mode, inside
     * App.userAction. The response sets the share counter, the bottom hint, pyq_share_url and rid.
     * It is called again from reloadWeb and onShareEvent, so the counter refreshes after a share
     * or an in-place reload.
     */
    private void initArticleData() {
        String key = isReward ? "article_data_wkd" : "article_data";

        App.userAction(user -> {
            RxHttp.requestMapSimple(key, (Map<String, String> map) -> {
                Map<String, String> items = JsonUtil.toMap(map.get("items"));
                if (null != items) {
                    int share_num = JsonUtil.parseInt(items.get("share_num"));
                    pyq_share_url = items.get("pyq_share_url");
                    share_bottom_hint = items.get("share_bottom_hint");
                    Preference.setString(97, pyq_share_url);
                    Logger.d("shareNum=" + share_num);
                    // A share_num of -1 leaves the counter and the guide hidden; any other value
                    // shows the counter with the mode-specific text.
                    if (-1 != share_num) {
                        ViewUtil.setVisibleAnimated(shareView, true);

                        if (isReward){
                            shareView.setText(App.getStr(R.string.share_count_value_read_reward, share_num));
                        }else {
                            shareView.setText(App.getStr(R.string.share_count_value, share_num));
                        }

                        // The guide is shown only after the counter becomes visible, so it has
                        // something on screen to point at.
                        GuideHelper.getInstance().showGuide(this, getActivity());
                    }

                    // The hint is hidden again when a later response has no hint, so a reload does
                    // not leave the previous article's text behind.
                    boolean visible = !TextUtils.isEmpty(share_bottom_hint);
                    share_bottom_hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    if (visible){
                        share_bottom_hintView.setText(share_bottom_hint);
                    }

                    // rid is overwritten on each response, so after reloadWeb it switches to the
                    // new article only once this callback runs.
                    rid = items.get("rid");
                }

            }, mArticle.id, mArticle.catid);
        });
    }

    /**
     * Adds catid as the only query parameter when it is present. For example, url U with catid "7"
     * passes [("catid","7")] to buildUrl, and an empty catid passes an empty list.
     */
    private String getWebViewUrl(String url) {
        ArrayList<Pair<String, String>> query = new ArrayList<>();
        if (!TextUtils.isEmpty(mArticle.catid)) {
            query.add(new Pair<>("catid", mArticle.catid));
        }
        return RequestUtils.buildUrl(url, query);
    }

    /**
     * Both modes pass the same ShareInfo (article plus pyq_share_url) under the extra
     * "share_info"; only the target activity differs. pyq_share_url may still be null if the
     * article data has not arrived.
     */
    private void openShareActivity(){

        if (isReward){

            Intent intent = new Intent(getActivity(), ShareRewardReadActivity.class);

            ShareInfo shareInfo = new ShareInfo(mArticle, pyq_share_url);

            intent.putExtra("share_info", shareInfo);
            startActivity(intent);

        }else {

            Intent intent = new Intent(getActivity(), ShareListActivity.class);
            ShareInfo shareInfo = new ShareInfo(mArticle, pyq_share_url);
            intent.putExtra("share_info", shareInfo);
            startActivity(intent);
        }
    }

    /**
     * The WebView's onResume is looked up and called by reflection; any failure, including a
     * missing method, is only printed and does not stop the fragment resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            Method method = mWebView.getClass().getMethod("onResume");
            method.invoke(mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of onResume for pausing the WebView, with the same reflective call and the same
     * handling of errors.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            Method method = mWebView.getClass().getMethod("onPause");
            method.invoke(mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unregisters from the bus, cancels the reward timer and frees this page's nesting slot before
     * the WebView is torn down.
     */
    @Override
    public void onDestroy() {
        if (Preference.getInt(27, 0) > 1000) {
        }
        BusProvider.unregist(this);
        if (rewardSubscription != null) {
            rewardSubscription.unsubscribe();
        }
        if (null != mArticle) {
            // Removing the URL lets another page's openArticle start a new activity again instead
            // of reloading in place.
            RequestUtils.signedKeys.remove(mArticle.url);
        }
        super.onDestroy();
        destroyWebView();
    }

    /**
     * Detaches the WebView from its parent before clearing and destroying it, then sets the field
     * to null so that late callbacks such as the one in loadWebData see that it is gone.
     */
    private void destroyWebView() {
        if (mWebView != null) {
            Logger.t("ArticleTemplateImpl").d("mWebView onDestroy");
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.freeMemory();
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Registers the named handlers the page can call, starts the reward completion timer, and
     * tells the page which browsers are installed. It runs only from the loadWebData callback, so
     * it runs at most once per fragment; reloadWeb keeps these handlers. None of the handlers
     * reply through the CallBackFunction.
     */
    private void initJsBridgeHandler() {
        // Expects JSON with a url field; only values starting with http, which also covers https,
        // open a WebViewActivity.
        mWebView.registerHandler("openSourceUrl", (String data, CallBackFunction function) -> {
            Map<String, String> map = JsonUtil.toMap(data);
            if (null != map) {
                String url = map.get("url");
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    WebViewActivity.toWebViewActivity(getActivity(), true, true, null, url);
                }
            }
        });
        // A parse failure leaves appModel null, and downloadApp ignores a null model or one with
        // an empty url.
        mWebView.registerHandler("downloadApp", (String data, CallBackFunction function) -> {
            if (!TextUtils.isEmpty(data)) {
                SpreadApp appModel = null;
                try {
                    appModel = JsonUtil.fromJson(data, SpreadApp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                downloadApp(appModel);
            }
        });
        // Platform code 1. The page data is merged by getShareInfo, then id and from are forced
        // from the current article, and the thumbnail defaults to the site logo.
        // runShareWithRecordCheck, gated by preferences 28, 35 and 37, runs the share. Preference
        // 84 selects the one-key path; otherwise mWeixin.share runs, where one callback takes the
        // one-key path and the other reports the share with true, posts ShareEvent and saves a
        // ShareRecord.
        mWebView.registerHandler("shareWxf", (String data, CallBackFunction function) -> {
            ShareInfo info = getShareInfo(data);
            if (null != info) {
                ArticleCacheUtil.ensureImageFile(info.thumb);
                info.id = mArticle.id;
                info.from = String.valueOf(mArticle.from);
                String shareUrl = StringUtils.isBlank(info.url) ? RequestUtils.buildArticleOwnerUrl(1, info.id, info.from) : info.url;
                // pyq_share_url takes priority. For example, with pyq_share_url "S", S is used
                // whatever the page sent; with it empty, a blank page URL becomes
                // buildArticleOwnerUrl(1, id, from).
                info.url = !TextUtils.isEmpty(pyq_share_url) ? pyq_share_url : shareUrl;
                info.share_thumb = TextUtils.isEmpty(info.share_thumb) ? "http://www.article-host.example/Public/Home/images/logo.jpg" : info.share_thumb;
                ShareConfigLoader.runShareWithRecordCheck(
                        Preference.getInt(28, 0),
                        Preference.getInt(35, 0),
                        Preference.getInt(37, 0),
                        info.id, 1, (UserInfo user) -> {
                    // This first report passes false and runs before the share itself; the true
                    // report is made only in the later mWeixin callback.
                    ArticleCacheUtil.shareArticle(info.id, 1, info.from, false, () -> postShareAdEvent(info.id));
                    if (Preference.getBoolean(84)) {
                        shareWxfOnKeyShare(info);
                    } else {
                        mWeixin.share(getActivity(), 1, info, () -> shareWxfOnKeyShare(info), () -> {
                            ArticleCacheUtil.shareArticle(mArticle.id, 1, mArticle.catid, true, () -> BusProvider.post(new ShareEvent(mArticle.id)));
                            new ShareRecord(Long.valueOf(user.userid), info.id, 1).save();
                        });
                    }
                });
            }
        });
        // Same flow as shareWxf with platform code 2, but gated by runUserShareLimit with
        // preference 57 and without the default thumbnail; its one-key path sends only title and
        // URL as text.
        mWebView.registerHandler("shareWxhy", (String data, CallBackFunction function) -> {
            ShareInfo info = getShareInfo(data);
            if (info != null) {
                ArticleCacheUtil.ensureImageFile(info.thumb);
                info.id = mArticle.id;
                info.from = String.valueOf(mArticle.from);
                String shareUrl = StringUtils.isBlank(info.url) ? RequestUtils.buildArticleOwnerUrl(2, info.id, info.from) : info.url;
                info.url = !TextUtils.isEmpty(pyq_share_url) ? pyq_share_url : shareUrl;
                ShareConfigLoader.runUserShareLimit(Preference.getInt(57, 0), 2, user -> {
                    ArticleCacheUtil.shareArticle(info.id, 2, info.from, false, () -> postShareAdEvent(info.id));
                    if (Preference.getBoolean(84)) {
                        shareWxhyOneKeyShare(info);
                    } else {
                        mWeixin.share(getActivity(), 2, info, () -> shareWxhyOneKeyShare(info), () -> {
                            ArticleCacheUtil.shareArticle(mArticle.id, 2, mArticle.catid, true, () -> BusProvider.post(new ShareEvent(mArticle.id)));
                            new ShareRecord(Long.valueOf(user.userid), info.id, 2).save();
                        });
                    }
                });
            }
        });
        // Platform code 4. A blank URL is built by buildArticleUrl from the article id and catid,
        // and pyq_share_url is not applied to the URL; info.id is not overwritten, so it comes
        // from the page or from mShareInfo. The listener is set just before share so that a
        // success records this info.
        mWebView.registerHandler("shareQzone", (String data, CallBackFunction function) -> {
            ShareInfo info = getShareInfo(data);
            if (null != info) {
                info.url = StringUtils.isBlank(info.url) ? RequestUtils.buildArticleUrl(4, mArticle.id, mArticle.catid) : info.url;
                ShareConfigLoader.runShareWithRecordCheck(
                        Preference.getInt(30, 0),
                        Preference.getInt(34, 0),
                        Preference.getInt(36, 0),
                        info.id, 4, user -> {
                    mTentctenQQ.setAuthListener(new IAuth.AuthorizationListener() {
                        @Override
                        public void onShareSuccessful(IAuth auth, int platform, ShareInfo shareInfo) {
                            ArticleCacheUtil.shareArticle(mArticle.id, 4, mArticle.catid, true, () -> BusProvider.post(new ShareEvent(mArticle.id)));
                            new ShareRecord(Long.valueOf(user.userid), info.id, 4).save();
                        }

                    });
                    mTentctenQQ.share(getActivity(), 4, info, null);
                });
            }
        });
        // Same as shareQzone with platform code 5, gated by runUserShareLimit with preference 56
        // instead of the record check.
        mWebView.registerHandler("shareQhy", (String data, CallBackFunction function) -> {
            ShareInfo info = getShareInfo(data);
            if (null != info) {
                info.url = StringUtils.isBlank(info.url) ? RequestUtils.buildArticleUrl(5, mArticle.id, mArticle.catid) : info.url;
                ShareConfigLoader.runUserShareLimit(Preference.getInt(56, 0), 5, user -> {
                    mTentctenQQ.setAuthListener(new IAuth.AuthorizationListener() {
                        @Override
                        public void onShareSuccessful(IAuth auth, int platform, ShareInfo shareInfo) {
                            ArticleCacheUtil.shareArticle(mArticle.id, 5, mArticle.catid, true, () -> BusProvider.post(new ShareEvent(mArticle.id)));
                            new ShareRecord(Long.valueOf(user.userid), info.id, 5).save();
                        }

                    });
                    mTentctenQQ.share(getActivity(), 5, info, null);
                });
            }
        });
        // Expects urls as a JSON string list and pos as a number string. For example, urls
        // ["a","b"] with pos "1" opens WebImageActivity on the second image; a missing or empty
        // list does nothing.
        mWebView.registerHandler("onImgClick", (String data, CallBackFunction function) -> {
            Map<String, String> map = JsonUtil.toMap(data);
            if (null != map) {
                ArrayList<String> urls = JsonUtil.fromJsonList(map.get("urls"), String.class);
                if (null == urls || urls.size() <= 0) return;
                int pos = Integer.valueOf(map.get("pos"));
                Intent intent = new Intent(getActivity(), WebImageActivity.class);
                intent.putExtra("urls", urls.toArray(new String[urls.size()]));
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        });
        mWebView.registerHandler("openShare", (String data, CallBackFunction function) -> {
            openShareActivity();
        });
        // An item with a non-empty ad_label opens in WebViewActivity and reports a click.
        // Otherwise, below the window cap a new ArticleDetailActivity is started (for example, at
        // 2 open URLs the new page's loadView makes it 3); at the cap the current URL is swapped
        // for the new one and reloaded in place, so the set size stays the same.
        mWebView.registerHandler("openArticle", (String data, CallBackFunction function) -> {
            if (data != null) {
                Article mdata = JsonUtil.fromJson(data, Article.class);
                if (mdata != null) {

                    if (mdata != null) {

                        //自定义广告
                        if (!TextUtils.isEmpty(mdata.ad_label)) {
                            WebViewActivity.toWebViewActivity(getActivity(), true, true, mdata.title, mdata.url);
                            ShareConfigLoader.reportAdEvent(4, "click", 1, mdata.ad_id);

                        } else {
                            if (RequestUtils.signedKeys.size() < MAX_OPEN_WINDOWS) {

                                if (!TextUtils.isEmpty(mdata.url)) {
                                    // The bundle has no isRun or isReward, so the new fragment
                                    // uses the defaults true and false.
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("item", mdata);
                                    bundle.putLong("time", System.currentTimeMillis());
                                    ArticleDetailActivity.toActivity(getActivity(), ArticleDetailFragment.class, bundle);
                                } else {
                                    ToastUtils.showMessage(App.getStr(R.string.article_link_error));
                                }
                            } else {
                                if (mArticle != null && !TextUtils.isEmpty(mArticle.url)) RequestUtils.signedKeys.remove(mArticle.url);
                                reloadWeb(mdata);
                            }

                        }

                    }
                }
            }
        });

        // Identical to openArticle except that the new page is opened in reward mode through
        // isReward true; the in-place reload keeps the current fragment's mode.
        mWebView.registerHandler("openRewardRead", (String data, CallBackFunction function) -> {
            if (data != null) {
                Article mdata = JsonUtil.fromJson(data, Article.class);
                if (mdata != null) {

                    if (mdata != null) {

                        //自定义广告
                        if (!TextUtils.isEmpty(mdata.ad_label)) {
                            WebViewActivity.toWebViewActivity(getActivity(), true, true, mdata.title, mdata.url);
                            ShareConfigLoader.reportAdEvent(4, "click", 1, mdata.ad_id);

                        } else {
                            if (RequestUtils.signedKeys.size() < MAX_OPEN_WINDOWS) {

                                if (!TextUtils.isEmpty(mdata.url)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("item", mdata);
                                    bundle.putLong("time", System.currentTimeMillis());
                                    bundle.putBoolean("isReward", true);
                                    ArticleDetailActivity.toActivity(getActivity(), ArticleDetailFragment.class, bundle);
                                } else {
                                    ToastUtils.showMessage(App.getStr(R.string.article_link_error));
                                }
                            } else {
                                if (mArticle != null && !TextUtils.isEmpty(mArticle.url)) RequestUtils.signedKeys.remove(mArticle.url);
                                reloadWeb(mdata);
                            }

                        }

                    }
                }
            }
        });
        mWebView.registerHandler("openWxApp", (String data, CallBackFunction function) -> {
            mWeixin.openApp(getActivity());
        });
        // The raw data string is copied as it is, and empty data is ignored.
        mWebView.registerHandler("copyText", (String data, CallBackFunction function) -> {
            if (!TextUtils.isEmpty(data)) {
                ShareConfigLoader.copyToClipboard(data);
            }
        });
        // Platform code 8 for both browser handlers, which share the gates from preferences 73, 74
        // and 75. The count_share request is sent whenever the browser is installed, outside the
        // check callback, so it goes out even if the check does not run the share.
        mWebView.registerHandler("shareToQQBrowser", (String data, CallBackFunction function) -> {
            ShareInfo shareInfo = getShareInfo(data);
            shareInfo.url = StringUtils.isBlank(shareInfo.url) ? RequestUtils.buildArticleOwnerUrl(8, shareInfo.id, shareInfo.from) : shareInfo.url;
            if (BrowserUtil.isQqBrowserInstalled()) {
                ShareConfigLoader.runShareWithUserCheck(Preference.getInt(73, 0),
                        Preference.getInt(74, 0),
                        Preference.getInt(75, 0),
                        shareInfo.id, 8, (UserInfo userInfo) -> {
                    BrowserUtil.openQqBrowser(getActivity(), shareInfo.url);
                    new ShareRecord(Long.valueOf(userInfo.userid), shareInfo.id, 8).save();
                });
                RxHttp.requestWithTagAndArgs(this, "count_share", "qq", shareInfo.id);
            } else {
                BrowserUtil.showQqDownloadDialog(getActivity());
            }
        });
        // Same as shareToQQBrowser, but for the UC browser and with "uc" as the count_share
        // argument.
        mWebView.registerHandler("shareToUCBrowser", (String data, CallBackFunction function) -> {
            ShareInfo shareInfo = getShareInfo(data);
            shareInfo.url = StringUtils.isBlank(shareInfo.url) ? RequestUtils.buildArticleOwnerUrl(8, shareInfo.id, shareInfo.from) : shareInfo.url;
            if (BrowserUtil.isUcBrowserInstalled()) {
                ShareConfigLoader.runShareWithUserCheck(Preference.getInt(73, 0),
                        Preference.getInt(74, 0),
                        Preference.getInt(75, 0),
                        shareInfo.id, 8, (UserInfo userInfo) -> {
                    BrowserUtil.openUcBrowser(getActivity(), shareInfo.url);
                    new ShareRecord(Long.valueOf(userInfo.userid), shareInfo.id, 8).save();
                });
                RxHttp.requestWithTagAndArgs(this, "count_share", "uc", shareInfo.id);
            } else {
                BrowserUtil.showUcDownloadDialog(getActivity());
            }
        });

        // Shows whatever text the page sends as a prompt; empty data is ignored.
        mWebView.registerHandler("readReward", (String data, CallBackFunction function) -> {
            if (!TextUtils.isEmpty(data)){
                ToastUtils.showErrorPrompt(data);
                Logger.t("reward").d("readReward data ", data);
            }
        });

        // Waits the number of seconds in preference 123, then posts articlewkd_complete with rid;
        // on success the response title is parsed as JSON and its score is shown. rid is read when
        // the timer fires, so it carries whatever initArticleData has stored by then.
        if (isReward) {
            rewardSubscription = Observable.timer(Preference.getInt(123), TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((Long time) -> {
                        RxHttp.requestWithTagOnly(this, "articlewkd_complete", (ResponseData response) -> {
                            if (response.success){
                                Map<String, String> map = JsonUtil.toMap(response.title);
                                String score = map.get("score");
                                if (!TextUtils.isEmpty(score)){
                                    ToastUtils.showErrorPrompt(score);
                                    Logger.t("reward").d("readReward data %s  ", score);
                                }
                            }

                            Logger.t("reward").d("阅读30秒回调 rid %s article_id %s user_id %s", rid, mArticle.id, App.getUser().userid);
                        }, rid);
                    }, (Throwable throwable) -> {
                        Logger.e(throwable, "");
                    });
        }


        // Sends the page "1" or "0" for each browser; the page's reply is only logged.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("qq_browser", BrowserUtil.isQqBrowserInstalled() ? "1" : "0");
        jsonObject.addProperty("uc_browser", BrowserUtil.isUcBrowserInstalled() ? "1" : "0");
        mWebView.callHandler("checkBrowserStatus", jsonObject.toString(), (String data) -> {
            Logger.json(jsonObject.toString());
        });

        JsonObject jsonObjectWkd = new JsonObject();
        jsonObjectWkd.addProperty("wkd", AppUtil.isPackageInstalled("com.ldfs.wxkd") ? "1" : "0");
        mWebView.callHandler("checkWkdStatus", jsonObjectWkd.toString(), (String data) -> {
            Logger.json(jsonObjectWkd.toString());
        });

        // First reports an ad click with the current article's ad_id. Only data_type 1 and 2 share
        // anything. Preference 107 (type 1) or 108 (type 2) chooses between a system timeline
        // share of text plus downloaded images and an mWeixin share that uses the first picture as
        // thumbnail.
        mWebView.registerHandler("ShareToTimeLineWithNotKey", (String data, CallBackFunction function) -> {

            Logger.json(data);
            ShareConfigLoader.reportAdEvent(4, "click", 1, mArticle.ad_id);

            ShareInfo info = JsonUtil.fromJson(data, ShareInfo.class);

            if (mArticle.data_type == 1){

                if (!Preference.getBoolean(107)) {
                    String title = info.title;
                    String url = info.url;
                    // Title and URL are joined by a space, with a missing part left empty. For
                    // example, title "T" with no URL gives "T ", and no title with URL "U" gives "
                    // U".
                    String share = (TextUtils.isEmpty(title) ? "" : title) + " " + (!TextUtils.isEmpty(url) ? info.url : "");

                    if (info.pics != null && info.pics.size() > 0) {
                        ToastUtils.showMessage("正在处理图片请稍后");
                        // Empty paths are dropped, each image is downloaded and turned into a file
                        // URI, and toList emits once after all of them; any failed download goes
                        // to the error handler and no share is made.
                        Observable.from(info.pics)
                                .filter((String model) -> {
                                    return !TextUtils.isEmpty(model);
                                })
                                .flatMap((String path) -> {
                                    return ImageUtils.loadImage(path, false, R.string.load_img);
                                })
                                .map((File file) -> {
                                    return Uri.fromFile(file);
                                })
                                .toList()
                                .subscribe((List<Uri> uris) -> {
                                    ShareUtil.shareToTimeline(getActivity(), share, (ArrayList<Uri>) uris);

                                }, (Throwable throwable) -> {
                                    ToastUtils.showMessage(throwable.getMessage());
                                });
                    } else {
                        ShareUtil.shareToTimeline(getActivity(), share, null);
                    }


                }else {
                    // A null pics list becomes an empty list, which toList still emits, so the
                    // mWeixin share runs even without images.
                    Observable.from(info.pics != null ? info.pics : new ArrayList<String>()).filter((String model) -> {
                        return !TextUtils.isEmpty(model);
                    })
                            .flatMap((String path) -> {
                                return ImageUtils.loadImage(path, false, R.string.load_img);
                            })
                            .map((File file) -> {
                                return Uri.fromFile(file);
                            })
                            .toList()
                            .subscribe((List<Uri> uris) -> {
                                if (info.pics != null && !info.pics.isEmpty()) info.thumb = info.pics.get(0);
                                mWeixin.share(getActivity(), 1, info, () -> {

                                });
                            }, (Throwable throwable) -> {
                                ToastUtils.showMessage(throwable.getMessage());

                            });
                }

            }else if (mArticle.data_type == 2){

                if (!Preference.getBoolean(108)) {
                    String title = info.title;
                    String url = info.url;
                    String share = (TextUtils.isEmpty(title) ? "" : title) + " " + (!TextUtils.isEmpty(url) ? info.url : "");

                    if (info.pics != null && info.pics.size() > 0) {
                        ToastUtils.showMessage("正在处理图片请稍后");
                        Observable.from(info.pics)
                                .filter((String model) -> {
                                    return !TextUtils.isEmpty(model);
                                })
                                .flatMap((String path) -> {
                                    return ImageUtils.loadImage(path, false, R.string.load_img);
                                })
                                .map((File file) -> {
                                    return Uri.fromFile(file);
                                })
                                .toList()
                                .subscribe((List<Uri> uris) -> {
                                    ShareUtil.shareToTimeline(getActivity(), share, (ArrayList<Uri>) uris);

                                }, (Throwable throwable) -> {
                                    ToastUtils.showMessage(throwable.getMessage());
                                });
                    } else {
                        ShareUtil.shareToTimeline(getActivity(), share, null);
                    }
                }else {
                    Observable.from(info.pics != null ? info.pics : new ArrayList<String>()).filter((String model) -> {
                        return !TextUtils.isEmpty(model);
                    })
                            .flatMap((String path) -> {
                                return ImageUtils.loadImage(path, false, R.string.load_img);
                            })
                            .map((File file) -> {
                                return Uri.fromFile(file);
                            })
                            .toList()
                            .subscribe((List<Uri> uris) -> {
                                if (info.pics != null && !info.pics.isEmpty()) info.thumb = info.pics.get(0);
                                // Platform code 6. The callback reports the share to the server
                                // with the user id and article id; the result is ignored and
                                // errors are only logged.
                                mWeixin.share(getActivity(), 6, info, () -> {
                                    RetrofitClient.create(1, false).getApi()
                                            .reportShare(App.getUser().userid, mArticle.id)
                                            .subscribeOn(rx.schedulers.Schedulers.io())
                                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe((Void aVoid) -> {
                                            }, (Throwable throwable) -> {
                                                Logger.e(throwable, "");
                                            });
                                });
                            }, (Throwable throwable) -> {
                                ToastUtils.showMessage(throwable.getMessage());

                            });
                }
            }

        });

    }





    /**
     * Starts the download, then posts a progress callback keyed by the download URL on RxBus; a
     * null model or one with an empty url does nothing.
     */
    private void downloadApp(SpreadApp model) {
        if (model != null && !TextUtils.isEmpty(model.url)) {
            DownloadHelper.startDownload(getActivity(), model, true, false);
            RxBus.getInstance().post(new DownloadCallbackEnqueueEvent(model.url, DownloadHelper.createProgressCallback(getActivity(), model)));
        }
    }

    /**
     * The ad event is posted only for articles of type 1.
     */
    private void postShareAdEvent(String articleId) {
        if (null != mArticle && mArticle.type == 1) {
            BusProvider.post(new ShareAdEvent(articleId));
        }
    }

    /**
     * Shares plain text: the title, a newline, then the URL.
     */
    private void shareWxhyOneKeyShare(ShareInfo shareInfo){
        ShareUtil.shareTextToFriend(getContext(), shareInfo.title + "\n" + shareInfo.url);
    }

    /**
     * Downloads share_thumb, then shares to the timeline a text of the title, a fixed
     * call-to-action line framed by the same character on each side, and the URL, together with
     * that one image; a failed download shows the error message instead.
     */
    private void shareWxfOnKeyShare(ShareInfo shareInfo){
        ImageUtils.loadImage(shareInfo.share_thumb, false, R.string.load_img)
                .subscribe((File file) -> {
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add(Uri.fromFile(file));

                    String capitalHand = StringUtils.codePointToString(0x1F447);
                    String content = shareInfo.title + "\n" + capitalHand + "点击查看详情" + capitalHand + "\n" + shareInfo.url;

                    ShareUtil.shareToTimeline(getContext(), content, uris);
                }, (Throwable throwable) -> {
                    ToastUtils.showMessage(throwable.getMessage());
                });
    }

    /**
     * With empty data, mShareInfo itself is returned, so handlers that set id, from or url on the
     * result change mShareInfo too. Otherwise the page JSON is parsed, and empty title,
     * description, thumb and url are filled from mShareInfo. For example, {"title":"X"} keeps X
     * and takes the rest. A null parse result is returned as null.
     */
    @Nullable
    private ShareInfo getShareInfo(String jsonData) {
        ShareInfo info;
        if (!TextUtils.isEmpty(jsonData)) {
            info = JsonUtil.fromJson(jsonData, ShareInfo.class);
            if (info != null && mShareInfo != null) {
                if (TextUtils.isEmpty(info.title)) {
                    info.title = mShareInfo.title;
                }
                if (TextUtils.isEmpty(info.description)) {
                    info.description = mShareInfo.description;
                }
                if (TextUtils.isEmpty(info.thumb)) {
                    info.thumb = mShareInfo.thumb;
                }
                if (TextUtils.isEmpty(info.url)) {
                    info.url = mShareInfo.url;
                }
                if (!TextUtils.isEmpty(pyq_share_url)) {
                    info.short_share_url = pyq_share_url;
                }

                if (mArticle != null){
                    info.type = mArticle.type;
                }

            }
        } else {
            info = mShareInfo;
        }
        return info;
    }

    /**
     * Replaces the shown article inside the same fragment and WebView, used by the open handlers
     * once the window cap is reached.
     */
    private void reloadWeb(Article data) {

        if (data != null) {
            RequestUtils.signedKeys.add(data.url);
            // recordTime runs before mArticle is swapped and before initArticleData replaces rid,
            // so the time is reported under the rid of the article being left.
            recordTime();
            this.mArticle = data;

            initArticleData();

            String thumb = mArticle.thumb;
            if (!TextUtils.isEmpty(thumb)) {
                File file = RequestUtils.getImageCacheFile(thumb);
                // The thumbnail is downloaded only when its cache file is missing.
                if (!file.exists()) RxHttp.downloadFile(file, thumb);
            }
            mShareInfo = new ShareInfo(data);
            mShareInfo.description = data.description;
            // The injected-JS flag is cleared and the server URL is reset to the new article's
            // host before the new page loads.
            mWebView.setIsInjectedJS(false);
            mWebView.setServerUrl(StringUtils.extractHost(mArticle.url));
            TaskRunner.runSafely(() -> mWebView.loadUrl(getWebViewUrl(data.url)));

        }
    }

    /**
     * Reports reading time first, then either finishes the activity or, when the fragment was
     * opened with isRun false, restarts the app.
     */
    private void articleFinish() {
        recordTime();
        if (null != getActivity()) {
            if (isRunning) {
                getActivity().finish();
            } else {
                AppUtil.restartApp();
            }
        }
    }

    /**
     * Sends nothing while rid is empty; otherwise posts the reward or normal time request with
     * rid, and the response content is only logged.
     */
    private void recordTime() {

        if (!TextUtils.isEmpty(rid)) {

            if (isReward){
                RxHttp.requestWithTagOnly(null, "article_reward_time", (ResponseData response) -> {
                    com.sina.wabei.util.Logger.info("rid:" + rid + "message:" + response.content);
                }, rid);
            }else {
                RxHttp.requestWithTagOnly(null, "article_time", (ResponseData response) -> {
                    com.sina.wabei.util.Logger.info("rid:" + rid + "message:" + response.content);
                }, rid);
            }
        }
    }

    /**
     * Otto subscriber. Share success callbacks in this class post ShareEvent with the current
     * article id, and a matching id re-requests the article data so the share counter updates.
     */
    @Subscribe
    public void onShareEvent(ShareEvent event) {
        if (event != null && !TextUtils.isEmpty(mArticle.id) && mArticle.id.equals(event.articleId)){
            initArticleData();
        }
    }
}
