/*
 * Shows a web page in a title-bar fragment and lets the page's script call native actions such as
 * clipboard copy, sharing, app downloads, reward requests and navigation. The newInstance
 * factories pack a title, a URL and back-button flags into arguments, and onCreate unpacks them
 * into fields. onActivityCreated sets up the title bar, gets the share clients, installs the page
 * and progress clients, registers all bridge handlers and then loads mUrl. Handlers parse the
 * page's string data, mostly through getShareInfo or JsonUtil, and some reply through the bridge
 * callback. onResume and onPause pass lifecycle and page statistics to the web view, and
 * onDestroyView detaches and destroys it.
 */
package com.sina.wabei.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.ad.AdUtils;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.event.DownloadCallbackEnqueueEvent;
import com.sina.wabei.event.InitUserEvent;
import com.sina.wabei.event.SelectPageEvent;
import com.sina.wabei.model.BaseResponseModel;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.model.PageInfo;
import com.sina.wabei.preference.preference.ConfigManager;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.ApiError;
import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.ResultCallback;
import com.sina.wabei.rxhttp.RetrofitClient;
import com.sina.wabei.rxhttp.RxActionSubscriber;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.rxhttp.RxSchedulers;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.SinaProxyActivity;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.TencentImpl;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.ui.dialog.FollowDialog;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.util.ArticleCacheUtil;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.RxBus;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.StringUtils;
import com.sina.wabei.util.TaskRunner;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.util.WebViewHelper;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

public class WebViewFragment extends TitleBarFragment {

    /**
     * Injected by ButterKnife.bind in onCreateView, so these views exist only after the layout is
     * inflated; everything that touches them runs from onActivityCreated onward.
     */
    @BindView(R.id.webview)
    BridgeWebView mWebView;
    @BindView(R.id.ll_top_panel)
    RelativeLayout mTopPanel;
    @BindView(R.id.ll_bottom_panel)
    RelativeLayout mBottomPanel;
    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.fv_frame)
    FrameView mFrameView;

    /**
     * Set by the first progress report above 30, so the content frame is revealed only once per
     * fragment instance.
     */
    private boolean isInit;

    /**
     * Obtained from AuthorizeManager in onActivityCreated and shared by every share handler
     * registered there.
     */
    private TencentImpl mTentctenQQ;
    private WeixinImpl mWeixin;
    private WeixinImpl mWeixinLogin;

    /**
     * Bundle keys written by the newInstance factories and read back in onCreate; renaming one
     * means changing both sides.
     */
    private static final String PARAMS1 = "back";
    private static final String PARAMS2 = "show";
    private static final String PARAMS3 = "title";
    private static final String PARAMS4 = "url";
    private static final String PARAMS5 = "loadAd";

    /**
     * Starts as the argument title, is replaced by the document title after each finished page,
     * and names the statistics page in onResume and onPause.
     */
    private String mTitle;
    private String mUrl;
    /**
     * showBack decides whether a back action is installed at all; isWebBack, stored under the show
     * key, makes the back action walk web history before it finishes the activity.
     */
    private boolean showBack;
    private boolean isWebBack;

    private Unbinder unbinder;

    /**
     * Factory with the back action on and web-history back off.
     */
    public static Fragment newInstance(String title, String url) {
        return newInstance(true, false, title, url);
    }

    /**
     * Packs the values into arguments so they survive fragment re-creation; onCreate reads them
     * back.
     */
    public static Fragment newInstance(boolean back, boolean show, String title, String url) {
        Fragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAMS1, back);
        args.putBoolean(PARAMS2, show);
        args.putString(PARAMS3, title);
        args.putString(PARAMS4, url);
        args.putString(PARAMS5, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the four-value factory, but it also stores the loadAd flag as a boolean.
     */
    public static Fragment newInstance(boolean back, boolean show, String title, String url,
                                       boolean loadAd) {
        Fragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAMS1, back);
        args.putBoolean(PARAMS2, show);
        args.putString(PARAMS3, title);
        args.putString(PARAMS4, url);
        args.putBoolean(PARAMS5, loadAd);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, every flag stays false and mTitle and mUrl stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            showBack = args.getBoolean(PARAMS1);
            isWebBack = args.getBoolean(PARAMS2);
            mTitle = args.getString(PARAMS3);
            mUrl = args.getString(PARAMS4);
            // Falls back to false when the key is absent.
            loadAd = args.getBoolean(PARAMS5, false);
        }
    }

    /**
     * Inflates the web-view layout and binds the annotated fields; the returned Unbinder is kept
     * in unbinder.
     */
    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private boolean loadAd;

    /**
     * The initial page load is the last step, so the clients and every bridge handler are in place
     * before the first page runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final TitleBar titleBar = getTitleBar();
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        // The icon choice follows isWebBack, and the Runnable below gives the back action its
        // two-step behavior.
        if (showBack) {
            titleBar.setIcon(isWebBack ? R.drawable.abc_ic_clear_mtrl_alpha
                    : R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            // Goes back one page when isWebBack is set and history exists, and otherwise finishes
            // the activity. For example, after moving from page A to page B, the first back shows
            // A and the second closes the screen.
            setOnBackListener(new Runnable() {
                @Override
                public void run() {
                    if (isWebBack && mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
            });
            // The title-bar icon itself always finishes the activity and skips web history.
            titleBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            // Passes -1 instead of a drawable id when no back action is wanted.
            titleBar.setIcon(-1);
        }

        // Taken before any loading starts, so onProgressChanged can measure how long the page took
        // to pass 30 percent.
        final long startTimeMillis = System.currentTimeMillis();

        // Client ids come from numbered Preference slots, with ShareConstants defaults when a slot
        // is empty.
        String curUserId = Preference.getString(59, ShareConstants.DEFAULT_TENCENT_ID);
        mTentctenQQ = (TencentImpl) AuthorizeManager.get().getInstance(getActivity(), TencentImpl.class, curUserId);
        mWeixin = (WeixinImpl) AuthorizeManager.get().getInstance(getActivity(), WeixinImpl.class, Preference.getString(
                49, ShareConstants.DEFAULT_WX_ID), true);

        WebViewHelper.initSettings(mWebView);
        WebViewHelper.setDownloadListener(getActivity(), mWebView);
        // Returning true consumes every long press, so the web view's default long-press behavior
        // does not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // On any SSL error the handler cancels the load rather than proceeding.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // After each finished page, the title bar shows the document title. A banner ad is
            // loaded into mTopPanel only when that title equals the install_app_cold string.
            @Override
            public void onPageFinished(WebView webView, String title) {
                super.onPageFinished(webView, title);
                mTitle = webView.getTitle();
                setTitle(mTitle);
                if (App.getStr(R.string.install_app_cold).equals(mTitle)) {
                    AdUtils.loadBannerAd(getActivity(), mTopPanel);
                }
                mWebView.requestFocus();
            }
        });
        // Left empty, because titles are applied in onPageFinished instead.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }

            // The first report above 30 reveals the frame, choosing setContainerShown when more
            // than 500 ms have passed and showContainer otherwise. For example, a first report of
            // 45 at 800 ms calls setContainerShown(true), while 45 at 300 ms calls
            // showContainer(true).
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                if (!isInit && newProgress > 30) {
                    isInit = true;
                    if ((System.currentTimeMillis() - startTimeMillis) > 500) {
                        mFrameView.setContainerShown(true);
                    } else {
                        mFrameView.showContainer(true);
                    }
                }
                // At 100 the bar fades to alpha 0 over 300 ms on versions newer than Honeycomb,
                // and on older versions it is set to GONE. A faded bar keeps its place in the
                // layout.
                if (100 == newProgress) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        ViewCompat.animate(mProgressBar).alpha(0).setDuration(300);
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The page's script calls each handler by name. data is the string it sent, and callback,
        // when used, returns a reply to the page. Empty data is ignored here, and no reply is
        // sent.
        mWebView.registerHandler("copyText", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if (!TextUtils.isEmpty(data)) {
                    ShareConfigLoader.copyToClipboard(data);
                }
            }
        });

        // Non-empty data is taken as the group key for joinQQGroup.
        mWebView.registerHandler("inviteQQ", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if (!TextUtils.isEmpty(data)) {
                    joinQQGroup(data);
                }
            }
        });

        // Expects JSON with a url field. Only values starting with http get the basic request
        // params appended and open in a new WebViewActivity with no title; https values pass the
        // same prefix test.
        mWebView.registerHandler("openSourceUrl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Map<String, String> map = JsonUtil.toMap(data);
                if (map != null) {
                    String sourceUrl = map.get("url");
                    if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.startsWith("http")) {
                        String url = RequestUtils.appendParams(sourceUrl, RequestUtils.basicParams());
                        WebViewActivity.toWebViewActivity(getActivity(),
                                true, true, null, url);
                    }
                }
            }
        });

        // Caches a fixed logo image first. When getShareInfo yields null, for example for empty
        // data, a default ShareInfo is built from the invite texts in Preference with App string
        // fallbacks.
        mWebView.registerHandler("showInviteFriendShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ArticleCacheUtil.ensureImageFile("http://www.server.example/Public/Home/images/logo.jpg");
                Intent intent = new Intent(getActivity(), ShareInviteActivity.class);
                intent.putExtra("isArticle", false);
                intent.putExtra("hideArrayStr", R.array.hide_share_item);
                ShareInfo shareInfo = getShareInfo(data);
                if (shareInfo != null) {
                    intent.putExtra("share_info", shareInfo);
                } else {
                    intent.putExtra("share_info", new ShareInfo(null,
                            Preference.getString(32,
                                    App.getStr(R.string.invite_title)),
                            "http://www.server.example/Public/Home/images/logo.jpg",
                            Preference.getString(33,
                                    App.getStr(R.string.invite_des))));
                }
                startActivity(intent);
            }
        });

        // A parse exception is printed and leaves spreadApp null, and downloadApp then returns
        // without doing anything.
        mWebView.registerHandler("downloadApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if (!TextUtils.isEmpty(data)) {
                    SpreadApp spreadApp = null;
                    try {
                        spreadApp = JsonUtil.fromJson(data, SpreadApp.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    downloadApp(spreadApp);
                }
            }
        });

        // Starts a background download of the thumbnail when its cache file is missing, fixes the
        // share url, records the share through ArticleCacheUtil with an empty completion Runnable,
        // then shares through mWeixin with type 1.
        mWebView.registerHandler("shareWxf", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ShareInfo info = getShareInfo(data);
                if (info != null) {
                    String thumb = info.thumb;
                    if (!TextUtils.isEmpty(thumb)) {
                        File file = RequestUtils.getImageCacheFile(thumb);
                        if (!file.exists()) {
                            RxHttp.downloadFile(file, thumb);
                        }
                    }

                    // A blank url is replaced by the owner URL built from id and from, and a
                    // non-empty short_share_url overrides both. For example, with url blank and
                    // short_share_url set to "s", info.url becomes "s".
                    String url = StringUtils.isBlank(info.url) ? RequestUtils.buildArticleOwnerUrl(
                            1, info.id, info.from) : info.url;
                    info.url = TextUtils.isEmpty(info.short_share_url) ? url : info.short_share_url;

                    ArticleCacheUtil.shareArticle(info.id, 1,
                            info.from, false, new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                    mWeixin.share(getActivity(), 1, info, null);
                }
            }
        });

        // Shares with type 2 and does no url rewriting or share recording, unlike shareWxf.
        mWebView.registerHandler("shareWxhy", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ShareInfo info = getShareInfo(data);
                if (info != null) {
                    mWeixin.share(getActivity(), 2, info, null);
                }
            }
        });

        // Both one-key handlers record the share, then call shareOneKey with the same number they
        // recorded: 1 here, 2 in the next handler.
        mWebView.registerHandler("share2WeChatTimelineByOneKey", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ShareInfo info = getShareInfo(data);
                if (info != null) {
                    ArticleCacheUtil.shareArticle(info.id,
                            1, info.from, false, new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                    mWeixin.shareOneKey(getActivity(), 1, info, null);
                }
            }
        });

        mWebView.registerHandler("share2WeChatFriendsByOneKey", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ShareInfo info = getShareInfo(data);
                if (info != null) {
                    ArticleCacheUtil.shareArticle(info.id,
                            2, info.from, false, new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                    mWeixin.shareOneKey(getActivity(), 2, info, null);
                }
            }
        });

        // This handler and the three after it set a new listener on the shared mTentctenQQ before
        // sharing, so the latest handler's listener is the one in effect and only a failure shows
        // a toast. They differ only in the type passed: 4, 5, 9 or 10.
        mWebView.registerHandler("shareQzone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ShareInfo info = getShareInfo(data);
                if (info != null) {
                    mTentctenQQ.setAuthListener(new AuthListener() {
                        @Override
                        public void onComplete(Object o) {
                        }

                        @Override
                        public void onFail(boolean cancel, Exception e) {
                            ToastUtils.showToastRes(R.string.share_fail);
                        }
                    });
                    mTentctenQQ.share(getActivity(), 4, info, null);
                }
            }
        });

        mWebView.registerHandler("shareQhy", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ShareInfo info = getShareInfo(data);
                if (info != null) {
                    mTentctenQQ.setAuthListener(new AuthListener() {
                        @Override
                        public void onComplete(Object o) {
                        }

                        @Override
                        public void onFail(boolean cancel, Exception e) {
                            ToastUtils.showToastRes(R.string.share_fail);
                        }
                    });
                    mTentctenQQ.share(getActivity(), 5, info, null);
                }
            }
        });


        mWebView.registerHandler("shareQQPic", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ShareInfo info = getShareInfo(data);
                if (info != null) {
                    mTentctenQQ.setAuthListener(new AuthListener() {
                        @Override
                        public void onComplete(Object o) {
                        }

                        @Override
                        public void onFail(boolean cancel, Exception e) {
                            ToastUtils.showToastRes(R.string.share_fail);
                        }
                    });
                    mTentctenQQ.share(getActivity(), 9, info, null);
                }
            }
        });

        mWebView.registerHandler("shareQQZonePic", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ShareInfo info = getShareInfo(data);
                if (info != null) {
                    mTentctenQQ.setAuthListener(new AuthListener() {
                        @Override
                        public void onComplete(Object o) {
                        }

                        @Override
                        public void onFail(boolean cancel, Exception e) {
                            ToastUtils.showToastRes(R.string.share_fail);
                        }
                    });
                    mTentctenQQ.share(getActivity(), 10, info, null);
                }
            }
        });

        // Copies data only when it is non-empty, but shows FollowDialog every time.
        mWebView.registerHandler("copyTextAndToWx", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if (!TextUtils.isEmpty(data)) {
                    ShareConfigLoader.copyToClipboard(data);
                }
                new FollowDialog(getActivity()).show();
            }
        });

        mWebView.registerHandler("openWxApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                mWeixin.openApp(getActivity());
            }
        });

        // info goes straight through and is null when data is empty. The result comes back under
        // sina_requestCode.
        mWebView.registerHandler("shareSina", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ShareInfo info = getShareInfo(data);
                SinaProxyActivity.newInstance(getActivity(), info, true, sina_requestCode);
            }
        });

        // The Action0 reloads mUrl, the fragment's initial URL, and not whatever page is currently
        // shown.
        mWebView.registerHandler("bindWx", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                WeixinImpl.bindWx(getActivity(), new Action0() {
                    @Override
                    public void call() {
                        mWebView.loadUrl(mUrl);
                    }
                });
            }
        });

        // Replies "1" or "0" for the package name in data. Empty data gets no reply, so the page's
        // callback never fires.
        mWebView.registerHandler("appIsInstall", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if (!TextUtils.isEmpty(data)) {
                    callback.onCallBack(AppUtil.isPackageInstalled(data) ? "1" : "0");
                }
            }
        });

        // Expects JSON with a position field. A missing field passes null to grab_red.
        mWebView.registerHandler("grab_red_envelope", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if (!TextUtils.isEmpty(data)) {
                    Map<String, String> map = JsonUtil.toMap(data);
                    if (map != null) {
                        String position = map.get("position");
                        grab_red(position, callback);
                    }
                }
            }
        });

        // Opens MainActivity and posts SelectPageEvent(1) on the bus for the main screen to act
        // on.
        mWebView.registerHandler("to_article_list", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                BusProvider.post(new SelectPageEvent(1));
            }
        });

        // Opens a new WebViewActivity with the back action on and web-history back off, titled
        // with making_money, for a URL built by RequestUtils.
        mWebView.registerHandler("to_invite", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                WebViewActivity.toWebViewActivity(getActivity(), true, false, App.getStr(R.string.making_money),
                        RequestUtils.buildUrl("http://www.server.example/invite/wb", null));
            }
        });

        // Runs the request on the io scheduler and delivers on the main thread. On success the
        // page gets the whole response as JSON and InitUserEvent is posted. On error the page gets
        // a reply only when the ApiError carries data.
        mWebView.registerHandler("receive_new_red", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction callback) {
                RetrofitClient.create(1, false)
                        .getApi()
                        .receiveNewRed()
                        .compose(RxSchedulers.<BaseResponseModel>ioToMainTransformer())
                        .subscribe(new RxActionSubscriber<BaseResponseModel>(new Action1<BaseResponseModel>() {
                            @Override
                            public void call(BaseResponseModel responseModel) {
                                callback.onCallBack(JsonUtil.toJson(responseModel));
                                BusProvider.post(new InitUserEvent());
                            }
                        }, new Action1<ApiError>() {

                            @Override
                            public void call(ApiError apiError) {
                                Object origin = apiError.getData();
                                if (origin != null) {
                                    callback.onCallBack(JsonUtil.toJson(origin));
                                }
                            }
                        }));
            }
        });

        TaskRunner.runSafely(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrl);
            }
        });
    }

    /**
     * Returns early for a null app or an empty url. Otherwise it starts the download and posts, on
     * RxBus, a progress callback keyed by that url.
     */
    private void downloadApp(SpreadApp spreadApp) {
        if (spreadApp == null || TextUtils.isEmpty(spreadApp.url)) {
            return;
        }
        DownloadHelper.startDownload(getActivity(), spreadApp, true, false);
        RxBus.getInstance().post(new DownloadCallbackEnqueueEvent(spreadApp.url,
                DownloadHelper.createProgressCallback(getActivity(), spreadApp)));
    }

    /**
     * Request code that shareSina passes to SinaProxyActivity.
     */
    private int sina_requestCode = 10011;

    /**
     * Sends the grab_red request tagged with this fragment, with position as its only parameter. A
     * successful response replies with response.url, while an unsuccessful one only shows its
     * content as a debug toast and sends no reply. The failure callback replies with the url of
     * the exception's response when one is present.
     */
    private void grab_red(String position, final CallBackFunction callback) {
        RxHttp.requestWithTagAndParams(this, "grab_red", new Action1() {
                    @Override
                    public void call(Object obj) {
                        ResponseData response = (ResponseData) obj;
                        if (response.success) {
                            callback.onCallBack(response.url);
                        } else {
                            ToastUtils.showDebugToast(response.content);
                        }
                    }
                },
                new ResultCallback() {
                    @Override
                    public void call(boolean success, ApiException exception) {
                        ResponseData response = exception.response;
                        if (response != null) {
                            callback.onCallBack(response.url);
                        }
                    }
                },
                new Object[]{position});
    }

    /**
     * Lets the host step back one page in web history. When there is no history it does nothing
     * and leaves finishing to the caller.
     */
    public void back() {
        TaskRunner.runSafely(new Runnable() {
            @Override
            public void run() {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
    }

    /**
     * Returns null for empty data. Otherwise it parses JSON into ShareInfo and passes a non-empty
     * thumb to ArticleCacheUtil.ensureImageFile, so every share handler gets the thumbnail
     * handling without repeating it.
     */
    @Nullable
    private ShareInfo getShareInfo(String data) {
        ShareInfo info = null;
        if (!TextUtils.isEmpty(data)) {
            info = JsonUtil.fromJson(data, ShareInfo.class);
            if (!TextUtils.isEmpty(info.thumb)) {
                ArticleCacheUtil.ensureImageFile(info.thumb);
            }
        }
        return info;
    }

    /**
     * The key is appended to the end of the encoded link. If no activity handles the intent,
     * startActivity throws and a failure toast is shown instead.
     */
    public void joinQQGroup(String qqGroupKey) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm" +
                ".qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqGroupKey));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToastRes(R.string.invite_qq_fail);
        }
    }

    /**
     * Starts statistics named after the current mTitle when the page info enables them, then calls
     * the web view's onResume by reflection. Any exception, including a missing method, is printed
     * and swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            ConfigManager.get().uiInfo(this, new Action1<PageInfo>() {
                @Override
                public void call(PageInfo pageInfo) {
                    if (pageInfo != null && pageInfo.statEnabled) {
                        MobclickAgent.onPageStart("网页:" + mTitle);
                    }
                }
            });
            mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onResume by ending statistics and pausing the web view. If mTitle changed in
     * between, for example after a new page finished, the start and end names differ.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            ConfigManager.get().uiInfo(this, new Action1<PageInfo>() {
                @Override
                public void call(PageInfo pageInfo) {
                    if (pageInfo != null && pageInfo.statEnabled) {
                        MobclickAgent.onPageEnd("网页:" + mTitle);
                    }
                }
            });
            mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the web view from mFrameView before clearing its children and destroying it. The
     * null checks skip any view that was never bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFrameView != null && mWebView != null) {
            mFrameView.removeView(mWebView);
        }
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }
}
