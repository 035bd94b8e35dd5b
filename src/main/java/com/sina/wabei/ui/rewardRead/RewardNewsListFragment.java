/*
 * Shows one article category as a list that loads more when pulled up, and mixes Baidu native feed
 * ads into its rows. Loading starts only after an Otto ListLoadEvent whose id matches the category
 * sets isInit. The first page builds a new ArticleListAdapter, and each later page is appended and
 * advances mLastPage. Fetched ads wait in mNativeResponse and are spliced into the adapter both
 * when ads arrive after the articles and when each page of articles arrives. The bus registration
 * made in onActivityCreated is undone in onDestroyView, which also flushes show reports and drops
 * the adapter, while the inflated view stays cached for reuse until recycler() clears it.
 */
package com.sina.wabei.ui.rewardRead;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.ad.AdUtils;
import com.sina.wabei.event.ListLoadEvent;
import com.sina.wabei.event.StartDownEvent;
import com.sina.wabei.list.ArticleListAdapter;
import com.sina.wabei.model.Article;
import com.sina.wabei.preference.model.PageInfo;
import com.sina.wabei.preference.preference.ConfigManager;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.ArticleDetailFragment;
import com.sina.wabei.ui.MyFragment;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.util.DialogUtil;
import com.sina.wabei.util.ListHttpAction;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.guide.GuideManager;
import com.sina.wabei.widget.listview.PullToRefreshBase;
import com.sina.wabei.widget.listview.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * The list only loads more when pulled up; pull-down does nothing because the mode is
 * PULL_FROM_END.
 */
public class RewardNewsListFragment extends MyFragment
  implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String HOME_ACTION = "0";
    private static final int LOAD_AD_COUNT = 15;
    private static final int START_PAGE = 1;
    /**
     * Category id from the arguments; it is sent with each list request and matched against
     * ListLoadEvent ids, and the value "0" selects click report channel 2 rather than 3.
     */
    private String action;
    /**
     * Gate for loadData: it stays false until a matching ListLoadEvent arrives, and recycler()
     * resets it.
     */
    private boolean isInit;
    private Runnable mAdAction;

    /**
     * Inflated layout kept across view destruction so that onCreateView can return the same tree;
     * only recycler() clears it.
     */
    private View mCacheView;
    @BindView(R.id.fv_frame)
    FrameView mFrameView;
    @BindView(R.id.lv_home_list)
    PullToRefreshListView mListView;
    String mName;
    /**
     * Ads from the last Baidu load that returned some; each such load replaces the whole contents,
     * and onDestroy empties and nulls the list.
     */
    LinkedList<NativeResponse> mNativeResponse;
    /**
     * Highest page appended so far; a pull-up requests mLastPage + 1, and the counter only
     * advances when that page arrives.
     */
    private int mLastPage = 1;
    ArticleListAdapter mAdapter;

    /**
     * Stores the category id under "action" and the display name under "name", the keys that
     * onCreate reads back.
     */
    public static RewardNewsListFragment newInstance(String id,String name){
        RewardNewsListFragment fragment = new RewardNewsListFragment();
        Bundle args = new Bundle();
        args.putString("action",id);
        args.putString("name",name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            action = bundle.getString("action");
            mName = bundle.getString("name");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Reusing the cached tree keeps the existing rows when the fragment's view is created
        // again.
        if (mCacheView == null) {
            mCacheView = inflater.inflate(R.layout.fragment_refreshlist, container, false);
        }
        // Binding runs on every call, so mFrameView and mListView point at the returned tree
        // whether it was just inflated or reused.
        ButterKnife.bind(this, mCacheView);
        return mCacheView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration has to come before any ListLoadEvent so that OnListLoadEvent can set
        // isInit; onDestroyView unregisters.
        BusProvider.regist(this);
        mNativeResponse = new LinkedList();
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(this);
        ((ListView)mListView.getRefreshableView()).setDividerHeight(0);
        this.mFrameView.setEmptyInfo(R.string.empty_article_info);
        // Tapping the empty state restarts from page one and resets the page counter first.
        this.mFrameView.setEmptyListener(new View.OnClickListener() {
            public void onClick(View v) {
                RewardNewsListFragment.this.mFrameView.setProgressShown(true);
                mLastPage = START_PAGE;
                loadData(START_PAGE);
            }
        });
        // A first page is requested only when there is no list content yet; a reused view whose
        // adapter already has rows keeps them.
        if (mCacheView == null || mAdapter == null || mAdapter.isEmpty()) {
            isInit = false;
            this.mFrameView.setProgressShown(true);
            mLastPage = START_PAGE;
            loadData(START_PAGE);
        }
        // Ads are requested on every activity creation, whether or not articles have loaded.
        fetchAd(getActivity());
    }



    /**
     * Requests native ads. On a non-empty result it replaces the queue and, if articles are
     * already shown, asks AdUtils for slots over the current item count, then inserts each ad that
     * the AdUtils.isADExist check reports as absent. On failure the old queue stays as it was.
     */
    public void fetchAd(Activity activity) {
        if ((getActivity() == null)) {
            return;
        }
        if (RewardNewsListFragment.HOME_ACTION.equals(action)) {
        }

        new BaiduNative(activity, "3442156",
                new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeFail(NativeErrorCode reason) {
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> nativeADDataRefList) {
                        // A null or empty result leaves both the queue and the list untouched.
                        if ((nativeADDataRefList != null) && (!nativeADDataRefList.isEmpty())) {
                            if (mNativeResponse != null) {
                                mNativeResponse.clear();
                            } else {
                                // onDestroy may have nulled the queue before this callback runs,
                                // so it is created again here.
                                mNativeResponse = new LinkedList();
                            }
                            mNativeResponse.addAll(nativeADDataRefList);
                            com.sina.wabei.util.Logger.info("分栏:" + mName + " 获取" + nativeADDataRefList.size() + " 条广告");
                            com.sina.wabei.util.Logger.recordInfoEvent(RewardNewsListFragment.this, "分栏:" + mName + " 获取" + nativeADDataRefList.size() + " 条广告");
                            // While no articles are shown, the ads just wait in the queue for the
                            // insertion step in loadData.
                            if (mAdapter != null && !mAdapter.isEmpty()) {
                                AdUtils.addHomeFlowadItem(mAdapter.getCount(), mNativeResponse, mName, new AdUtils.AddBackAdListener2() {
                                    @Override
                                    public void addAd(List adArticles) {
                                        if (mAdapter != null) {
                                            for (Pair pair : (List<Pair>) adArticles) {
                                                AdUtils.isADExist(mAdapter.getItems(), START_PAGE, new Action1() {
                                                    @Override
                                                    public void call(Object o) {
                                                        if (!(Boolean) o) {
                                                            mAdapter.addItemNotify(((Integer) pair.first).intValue(), new Article((NativeResponse) pair.second));
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
        ).makeRequest(new RequestParameters.Builder().downloadAppConfirmPolicy(1).build());
    }


    /**
     * loadType is the page number to request; page 1 replaces the list, and any other page is
     * appended.
     */
    private void loadData(final int loadType) {
        Logger.info(
                "activity:" + (getActivity() == null) + " action:" + this.action + " init:" + this.isInit);
        // Nothing is requested until the fragment is attached, has a category id, and has been
        // started by a matching ListLoadEvent.
        if ((getActivity() == null) || (TextUtils.isEmpty(this.action)) || (!this.isInit)) {
            return;
        }
        // Page 1 maps to request type 0 (replace the list, full progress view), and any other page
        // maps to 1 (append, footer spinner). Example: with mLastPage at 3, a pull-up calls
        // loadData(4), which gives request type 1, so the rows are appended and mLastPage becomes
        // 4.
        final int requestType = START_PAGE == loadType ? 0 : START_PAGE;
        if (requestType == 0) {
            this.mFrameView.setProgressShown(true);
        } else if (START_PAGE == requestType) {
            this.mListView.setFooterShown(true);
        }

        RxHttp.requestListWithParams("article_list_wkd", Article.class, new Action2() {
                    public void call(Object arrayList, Object addTips) {
                        ArrayList list = (ArrayList) arrayList;
                        // An append that arrives with no adapter has nothing to add to, so the
                        // response is dropped.
                        if (getActivity() == null || (requestType != 0 && mAdapter == null)) {
                            return;
                        }
                        switch (requestType) {
                            case 0:
                                // A first-page response builds a brand-new adapter and discards
                                // the rows from earlier loads.
                                setAdapter(list);
                                break;
                            case 1:
                                mAdapter.addFootItemsNotify(list);
                                // The counter only advances on success, so a failed page is
                                // requested again on the next pull.
                                mLastPage += 1;
                                break;
                            case 2:
                                mListView.postDelayed(new Runnable() {
                                    public void run() {
                                        mAdapter.addHeaderItemsNotify(list);
                                        DialogUtil.showCrouton(getActivity(), App.getStr(R.string.app_update_value, new Object[]{
                                                Integer.valueOf(list.size())
                                        }), R.id.fv_frame);
                                    }
                                }, 500L);
                        }
                        int listSize = list.size();
                        // start is the adapter index of this response's first row, because new
                        // rows sit at the end. Example: 20 rows before and 10 appended gives a
                        // count of 30 and start 20, so an ad pair at position 5 goes in at index
                        // 25.
                        final int start = mAdapter.getCount() - listSize;
                        AdUtils.addHomeFlowadItem(listSize, mNativeResponse, mName, new AdUtils.AddBackAdListener2() {
                            @Override
                            public void addAd(List adArticles) {
                                if (mAdapter != null) {
                                    for (Pair pair : (List<Pair>) adArticles) {
                                        // Positions count from the start of this response; the
                                        // loop stops at the first position beyond listSize, so any
                                        // pairs after it are skipped too.
                                        if (((Integer) pair.first).intValue() <= listSize) {
                                            int index = start + ((Integer) pair.first).intValue();
                                            // An ad is inserted only where the target index
                                            // already holds a row.
                                            if (mAdapter.getItem(index) != null) {
                                                mAdapter.addItemNotify(index, new Article((NativeResponse) pair.second));
                                            }
                                        } else {
                                            break;
                                        }
                                    }

                                }
                            }
                        });
                        // Ends the pull indicator once the rows and ads are in place.
                        mListView.onRefreshComplete();
                    }
                }, new ListHttpAction(this.mListView, this.mFrameView, requestType, new Runnable() {
                    public void run() {
                        RewardNewsListFragment.this.loadData(loadType);
                    }
                }), this.action, Integer.valueOf(loadType)
        );
    }

    /**
     * A pull-up asks for the page after the last one appended.
     */
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        com.sina.wabei.util.Logger.error("首页下载刷新调用,当前页数:" + this.mLastPage);
        loadData(this.mLastPage + 1);
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * Builds a fresh adapter for first-page items, shows the guide after 500 ms, and routes row
     * clicks by the item's fields.
     */
    private void setAdapter(ArrayList<Article> items) {
        if (getActivity() != null) {
            this.mAdapter = new ArticleListAdapter(getActivity(), false, items, (ListView) this.mListView.getRefreshableView(),  this.action);
            this.mListView.setAdapter(this.mAdapter);
            this.mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideManager.getInstance().showGuide(RewardNewsListFragment.this, getActivity());
                }
            }, 500L);
            this.mAdapter.setOnArticleClickListener(new ArticleListAdapter.OnArticleClickListener() {
                @Override
                public void onArticleClick(View view, Article item) {
                    // Rows that have a special_id are not opened here.
                    if (!TextUtils.isEmpty(item.special_id)) {
                        return;
                    }
                    // item_type 2 is a native ad row: the SDK response handles the click, and the
                    // click is reported with type 2 when action is "0" and with 3 otherwise.
                    if (2 == item.item_type) {
                        if (item.nativeResponse != null) {
                            item.nativeResponse.handleClick(view);
                            ShareConfigLoader.reportAdEvent("0".equals(action) ? 2 : 3, "click", 2, 0);
                        }
                    } else if ((item.article_type != 0) && (2 != item.article_type)) {
                        WebViewActivity.toWebViewActivity(getActivity(), item.title, item.url);
                        ShareConfigLoader.reportAdEvent(!"0".equals(RewardNewsListFragment.this.action) ? 3 : 2, "click", 1, item.ad_id);
                    } else if (!TextUtils.isEmpty(item.url)) {
                        Bundle bundle = new Bundle();

                        // Along with the item, the detail screen gets the category id, the time of
                        // opening and an isReward flag.
                        item.catid = RewardNewsListFragment.this.action;
                        bundle.putLong("time", System.currentTimeMillis());
                        bundle.putParcelable("item", item);
                        bundle.putBoolean("isReward", true);
                        ArticleDetailActivity.toActivity(RewardNewsListFragment.this, getActivity(), ArticleDetailFragment.class, bundle);
                    } else {
                        ToastUtils.showMessage(App.getStr(R.string.article_link_error));
                    }
                }

            });
            // Switches the frame from the progress or empty view to the list.
            this.mFrameView.setContainerShown(true);
        }
    }

    /**
     * Because the queue is dropped here, an ad callback that arrives later builds a new one.
     */
    public void onDestroy() {
        if (this.mNativeResponse != null) {
            this.mNativeResponse.clear();
        }
        this.mNativeResponse = null;
        super.onDestroy();
    }

    /**
     * Show reports are flushed before the adapter is cleared and dropped. The cached view
     * survives, so the next onCreateView reuses it, and onActivityCreated then finds no adapter
     * and asks for page one.
     */
    public void onDestroyView() {
        BusProvider.unregist(this);
        removeCallbacks(new Runnable[]{this.mAdAction});
        if (this.mAdapter != null) {
            this.mAdapter.reportShows();
            this.mAdapter.clearNotify();
            this.mAdapter = null;
        }
        super.onDestroyView();
    }

    /**
     * If the list view is null, nothing is removed.
     */
    private void removeCallbacks(Runnable[] runnables) {
        if (this.mListView == null) {
            return;
        }
        Logger.info("移除事件体" + this.mName + " 时间:" + System.currentTimeMillis());
        if (runnables != null)
            for (int i = 0; i < runnables.length; i++)
                this.mListView.removeCallbacks(runnables[i]);
    }

    @Subscribe
    public void OnListLoadEvent(ListLoadEvent loadEvent) {
        // Events for other categories are ignored, and so is every event when this fragment has no
        // id.
        if ((TextUtils.isEmpty(this.action)) || (!this.action.equals(loadEvent.id)))
            return;
        String name = loadEvent.name;
        // Only the first matching event starts a load; repeat events are ignored until recycler()
        // clears isInit.
        if (!this.isInit) {
            Logger.info("初始化列表:" + name);
            this.isInit = true;
            this.mLastPage = START_PAGE;
            loadData(START_PAGE);
        }
    }

    /**
     * Returns the fragment to its uninitialised state: the next matching ListLoadEvent reloads,
     * and the next onCreateView inflates a new layout.
     */
    public void recycler() {
        this.isInit = false;
        this.mCacheView = null;
        if (this.mAdapter != null) {
            this.mAdapter.reportShows();
            this.mAdapter.clearNotify();
            this.mAdapter = null;
        }
    }

    public void onResume() {
        super.onResume();
        // Page tracking is reported only when the UI config for this fragment enables trackPage;
        // onPause does the same with onPageEnd.
        ConfigManager.get().uiInfo(this, new Action1<PageInfo>() {
            public void call(PageInfo info) {
                if ((info != null) && (info.trackPage))
                    MobclickAgent.onPageStart(RewardNewsListFragment.this.mName);
            }
        });
    }

    public void onPause() {
        super.onPause();
        ConfigManager.get().uiInfo(this, new Action1<PageInfo>() {
            public void call(PageInfo info) {
                if ((info != null) && (info.trackPage))
                    MobclickAgent.onPageEnd(RewardNewsListFragment.this.mName);
            }
        });
    }

    @Subscribe
    public void onStartDownEvent(StartDownEvent event) {
        // Redraws the rows after a download starts, but only if an ad in this adapter was clicked.
        if ((this.mAdapter != null) && (this.mAdapter.isAdClicked())) {
            Logger.info("通知刷新下载列表");
            this.mAdapter.notifyDataSetChanged();
        }
    }
}
