/*
 * Shows one channel of the article feed as a pull-up-to-load list, chosen by the "action" and
 * "name" arguments, and mixes two kinds of ads into the rows. Article pages are requested through
 * RxHttp only after a ListLoadEvent whose id matches this channel sets isInit. Page 1 builds a new
 * adapter, and later pages are appended and advance mLastPage. fetchAd fills mNativeResponse from
 * the Baidu native SDK and mAds from the app's own ad API. AdUtils then picks positions for these
 * ads in each loaded page, and for a native batch that arrives after rows exist. The adapter is
 * the shared state: it is dropped in onDestroyView and recycler, so the callbacks check it for
 * null before use.
 */
package com.sina.wabei.ui.home;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.ad.AdUtils;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.event.ListLoadEvent;
import com.sina.wabei.event.NetEvent;
import com.sina.wabei.event.ShareAdEvent;
import com.sina.wabei.event.StartDownEvent;
import com.sina.wabei.list.ArticleListAdapter;
import com.sina.wabei.model.Ad;
import com.sina.wabei.model.Article;
import com.sina.wabei.model.BaseResponseModel;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.model.PageInfo;
import com.sina.wabei.preference.preference.ConfigManager;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.RetrofitClient;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.ArticleDetailFragment;
import com.sina.wabei.ui.MyFragment;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.util.ArticleCacheUtil;
import com.sina.wabei.util.DialogUtil;
import com.sina.wabei.util.ListHttpAction;
import com.sina.wabei.util.ListUtils;
import com.sina.wabei.util.LocationUtil;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.guide.GuideManager;
import com.sina.wabei.widget.listview.PullToRefreshBase;
import com.sina.wabei.widget.listview.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NewsListFragment extends MyFragment implements PullToRefreshBase.OnRefreshListener2< ListView >{

    /**
     * Page numbers start at 1. Passing START_PAGE to loadData means a full reload rather than an
     * append.
     */
    private static final int START_PAGE = 1;
    /**
     * Holds the last page appended successfully. It is incremented only in the append branch of
     * loadData, so a failed pull-up request asks for the same page again.
     */
    private int mLastPage = START_PAGE;
    private static final int LOAD_AD_COUNT = 15;
    /**
     * This channel id picks the home ad slot in fetchAd and the report code 2, rather than 3, in
     * the click handlers.
     */
    private static final String HOME_ACTION = "0";

    private Unbinder unbinder;
    ArticleListAdapter mAdapter;
    /**
     * Holds the latest Baidu native ad batch. It is cleared and set to null in onDestroy, and
     * onNativeLoad rebuilds it when it is null.
     */
    LinkedList< NativeResponse > mNativeResponse;
    /**
     * Ads from the app's own ad API. This list is recreated only in onActivityCreated, so each
     * fetchAd in between appends more entries to it.
     */
    private LinkedList< Ad > mAds;
    private Runnable mAdAction;

    @BindView( R.id.lv_home_list )
    PullToRefreshListView mListView;
    @BindView( R.id.fv_frame )
    FrameView mFrameView;

    //进入到一个页面获取到相应的数据,加入一个Boolean的值用于判断
    private boolean isInit;
    private String action;
    String mName;

    /**
     * Stores the channel id under "action" and the display name under "name". onCreate reads them
     * back, so both survive the fragment being recreated from its arguments.
     */
    public static NewsListFragment newInstance( String param, String name ) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString("action", param );
        args.putString("name", name );
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reflective handle on the support Fragment's private child manager field. It stays null if
     * the field lookup fails, and onDetach then skips the reset.
     */
    private static final Field sChildFragmentManagerField;
    static {
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException ignored) {
        }
        sChildFragmentManagerField = f;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (sChildFragmentManagerField != null) {
            try {
                // Nulling the field makes a later attach create a new child fragment manager
                // instead of reusing the one bound to the previous host. Reflection errors are
                // swallowed.
                sChildFragmentManagerField.set(this, null);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        Bundle args = getArguments();
        if ( args != null ) {
            action = args.getString( "action" );
            mName = args.getString( "name" );
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.fragment_refreshlist, container, false );
        unbinder = ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // The bus subscription made here is removed in onDestroyView. The @Subscribe handlers
        // below are therefore live only while the view exists.
        BusProvider.regist( this );
        mNativeResponse = new LinkedList<>();
        mAds = new LinkedList<>();

        //上下拉刷新
        mListView.setMode( PullToRefreshBase.Mode.PULL_FROM_END );
        mListView.setOnRefreshListener( this );
        ( ( ListView )mListView.getRefreshableView() ).setDividerHeight( 0 );

        //设置空状态展示内容
        mFrameView.setEmptyInfo( R.string.empty_article_info );
        // Tapping the empty state restarts from page 1. Like every loadData call, this does
        // nothing until isInit is set.
        mFrameView.setEmptyListener( v -> {
            mFrameView.setProgressShown( true );
            mLastPage = START_PAGE;
            loadData( START_PAGE );
        } );

        // isInit is cleared just before loadData, so this call shows the progress view but sends
        // no request. The first page is fetched when a matching ListLoadEvent arrives.
        if ( mAdapter == null || mAdapter.isEmpty() ) {
            isInit = false;
            mFrameView.setProgressShown( true );
            mLastPage = START_PAGE;
            loadData( START_PAGE );
        }
        // Runs on every view creation, including when an existing adapter is kept, so ads are
        // fetched again each time.
        fetchAd( getActivity() );
    }

    public void fetchAd( Activity activity ) {
        // The activity argument is used for the SDK, but a detached fragment still returns early
        // here, because the location and resource lookups below need a host.
        if ( getActivity() == null ) return;
        String adSLotId;
        // The home channel and every other channel request from different ad slot ids.
        if ( HOME_ACTION.equals( action ) ) adSLotId = "3657484";
        else adSLotId = "3442156";
        BaiduNative rad = new BaiduNative( activity, adSLotId,
                new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeFail( NativeErrorCode reason ) {
                        com.orhanobut.logger.Logger.d( reason.toString() );
                    }

                    @Override
                    public void onNativeLoad( List< NativeResponse > nrAdList ) {
                        if ( nrAdList != null && !nrAdList.isEmpty() ) {
                            // A new batch replaces the previous one rather than adding to it. The
                            // list is recreated if onDestroy already nulled it.
                            if ( mNativeResponse != null ) mNativeResponse.clear();
                            else mNativeResponse = new LinkedList<>();
                            mNativeResponse.addAll( nrAdList );
                            printAds( nrAdList );
                            Logger.info( "分栏:" + mName + " 获取" + nrAdList.size() + " 条广告" );
                            Logger.recordInfoEvent( NewsListFragment.this, "分栏:" + mName + " 获取" + nrAdList.size() + " 条广告" );

                            // Rows that are already shown get ads placed across the whole current
                            // adapter count. Pages loaded later place ads from mNativeResponse in
                            // loadData instead.
                            if ( mAdapter != null && !mAdapter.isEmpty() ) {
                                AdUtils.addHomeFlowadItem( mAdapter.getCount(), mNativeResponse, mName,
                                        pairs -> {
                                            if ( mAdapter != null ) for ( final Pair< Integer, NativeResponse > adPair : ( List< Pair< Integer, NativeResponse > > )pairs ) {
                                                AdUtils.isADExist( mAdapter.getItems(), 1,
                                                        otherAD -> {
                                                            // An ad is inserted only when AdUtils.isADExist
                                                            // reports false for the current items.
                                                            if ( !( Boolean )otherAD ) sureAddAds( adPair.first, adPair.second );
                                                        } );
                                            }
                                        } );
                            }
                        }
                    }
                } );

        // Builds the native request with a download-confirm policy of 1 and sends it. The results
        // arrive in the listener above.
        RequestParameters adRequest = new RequestParameters.Builder().downloadAppConfirmPolicy( 1 ).build();
        rad.makeRequest( adRequest );

        // Longitude and latitude default to 0 when there is no last-known location. They are sent
        // as strings together with the screen size.
        double longitude = 0, latitude = 0;
        Location location = LocationUtil.getBestLastKnownLocation( getActivity() );
        if ( location != null ) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Runs the request on the io scheduler and delivers on the main thread, so mAds is only
        // touched on the UI thread.
        RetrofitClient.create( 1, false ).getApi()
                .getAdList( String.valueOf( dm.widthPixels ), String.valueOf( dm.heightPixels ), String.valueOf( longitude ), String.valueOf( latitude ), "0" )
                .subscribeOn( rx.schedulers.Schedulers.io() ).observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
                .subscribe( model -> {
                    for ( Ad ad : ( List< Ad > )( ( BaseResponseModel )model ).getItems() ) {
                        mAds.add( ad );
                    }
                }, throwable -> com.orhanobut.logger.Logger.e( ( Throwable )throwable, "" ) );
    }

    /**
     * Writes every field of each native response to the debug log under the tag "TAG", with
     * multi-pic URLs listed after their count. isAdAvailable needs the host activity.
     */
    final void printAds( List< NativeResponse > mNrAdList ) {
        StringBuilder adStr = new StringBuilder();
        for ( NativeResponse response : mNrAdList ) {
            adStr.append( "getTitle-->" + response.getTitle() );
            adStr.append( "\ngetDesc-->" + response.getDesc() );
            adStr.append( "\ngetIconUrl-->" + response.getIconUrl() );
            adStr.append( "\ngetImageUrl-->" + response.getImageUrl() );
            adStr.append( "\ngetMainPicWidth-->" + response.getMainPicWidth() );
            adStr.append( "\ngetMainPicHeight-->" + response.getMainPicHeight() );
            adStr.append( "\ngetBrandName-->" + response.getBrandName() );
            adStr.append( "\ngetAdLogoUrl-->" + response.getAdLogoUrl() );
            adStr.append( "\ngetBaiduLogoUrl-->" + response.getBaiduLogoUrl() );
            adStr.append( "\nisDownloadApp-->" + response.isDownloadApp() );
            adStr.append( "\ngetDuration-->" + response.getDuration() );
            adStr.append( "\ngetHtmlSnippet-->" + response.getHtmlSnippet() );
            adStr.append( "\ngetMaterialType-->" + response.getMaterialType() );
            adStr.append( "\nisAdAvailable-->" + response.isAdAvailable( getActivity() ) );
            adStr.append( "\ngetAppSize-->" + response.getAppSize() );
            adStr.append( "\ngetAppPackage-->" + response.getAppPackage() );
            if ( response.getMultiPicUrls() != null ) {
                adStr.append( "\ngetMultiPicUrls-->" + response.getMultiPicUrls().size() );
                for ( Object url : response.getMultiPicUrls() ) {
                    adStr.append( "  " + ( String )url );
                }
            }
            adStr.append( "\ngetExtras-->" + response.getExtras() );
            adStr.append( "\n\n\n" );
        }
        Log.d( "TAG", adStr.toString() );
    }

    //把广告按类型插入到列表的指定位置
    final void sureAddAds( int adPos, NativeResponse nr ) {
        // The position must point at an existing row: with 5 items, positions 0 to 4 are accepted
        // and 5 is rejected. An empty adapter gives a limit of -1, so nothing is inserted.
        if ( nr != null && mAdapter != null && adPos <= mAdapter.getCount() - 1 ) {
            AtomicInteger isAd = new AtomicInteger();
            // The row type follows the creative. Three multi-pic URLs give 12. An image on a
            // download ad, or an image that differs from the icon, gives 11. Anything else gives
            // 2, which the click handler sends to nativeResponse.handleClick.
            if ( nr.getMultiPicUrls() != null && nr.getMultiPicUrls().size() == 3 ) {
                isAd.set( 12 );
            } else if ( !TextUtils.isEmpty( nr.getImageUrl() ) && nr.isDownloadApp() ) {
                isAd.set( 11 );
            } else if ( !TextUtils.isEmpty( nr.getImageUrl() ) && !nr.getImageUrl().equals( nr.getIconUrl() ) ) {
                isAd.set( 11 );
            } else {
                isAd.set( 2 );
            }
            Article article = new Article( nr );
            article.item_type = isAd.get();
            mAdapter.addItemNotify( adPos, article );
        }
    }

    /**
     * @param pageNo 加载数据
     */
    private void loadData( int pageNo ) {
        // Logs whether the activity is missing, plus the action and isInit, because any of them
        // blocks the request below.
        Logger.info( "activity:" + ( getActivity() == null ) + " action:" + action + " init:" + isInit );
        if ( getActivity() != null && !TextUtils.isEmpty( action ) && isInit ) {
            // Page 1 is load type 0, which replaces the adapter. Any other page is type 1, which
            // appends. ListHttpAction receives the same type for its own progress and empty
            // handling.
            final int loadType = START_PAGE == pageNo ? 0 : 1;
            if ( 0 == loadType ) {
                mFrameView.setProgressShown( true );
            } else if ( 1 == loadType ) //上拉刷新处理
                mListView.setFooterShown( true );
            RxHttp.requestListWithParams( "article_list", Article.class, ( o, o2 ) -> {
                final ArrayList< Article > items = ( ArrayList< Article > )o;
                switch ( loadType ) {
                    case 0:
                        setAdapter( items );
                        break;
                    case 1:
                        if ( mAdapter == null ) return;
                        // A page that arrives after the adapter was dropped is discarded without
                        // advancing mLastPage.
                        mAdapter.addFootItemsNotify( items );
                        mLastPage++;
                        break;
                    case 2:
                        mListView.postDelayed( () -> {
                            mAdapter.addHeaderItemsNotify( items );
                            DialogUtil.showCrouton( getActivity(), App.getStr( R.string.app_update_value, items.size() ), R.id.fv_frame );
                        }, 500 );
                    default:
                        break;
                }
                // From here on, ads are placed into the rows that were just delivered. With type 0
                // the new adapter holds only these items, so the offset is 0.
                if ( mAdapter == null ) return;
                final int addStart = items.size();
                // The page's first row in the adapter. For example, 20 new items making a count of
                // 60 gives 40.
                final int adapterSourceStart = mAdapter.getCount() - addStart;
                AdUtils.addHomeFlowadItem( addStart, mNativeResponse, mName,
                        pairs -> {
                            if ( mAdapter != null ) for ( Pair< Integer, NativeResponse > adPair : ( List< Pair< Integer, NativeResponse > > )pairs ) {
                                // Pair indices are relative to the page. Index 5 in the example
                                // above goes to row 45. The loop stops at the first index beyond
                                // the page size.
                                if ( adPair.first <= addStart ) {
                                    final int adPosition = adapterSourceStart + adPair.first;
                                    if ( mAdapter.getItem( adPosition ) != null ) sureAddAds( adPosition, adPair.second );
                                } else break;
                            }
                        } );
                // Own-API ads become type 10 rows, inserted at the page offset plus the position
                // that AdUtils chooses.
                AdUtils.addAyangItem( mAds, mName, ( pos, ad ) -> {
                    Article article = new Article();
                    article.ad = ad;
                    article.item_type = 10;
                    if ( mAdapter != null ) mAdapter.addItemNotify( adapterSourceStart + pos, article );
                } );
                // Caches the page's articles, then ends the pull-to-refresh indicator.
                ArticleCacheUtil.cacheArticles( items );
                mListView.onRefreshComplete();
            }, new ListHttpAction( mListView, mFrameView, loadType, () -> loadData( pageNo ) ), action, pageNo );
        }
    }

    @Override
    public void onPullUpToRefresh( PullToRefreshBase< ListView > refreshView ) {
        Logger.error( "首页下载刷新调用,当前页数:" + mLastPage );
        // Requests the page after the last successful one. While that request is pending, a second
        // pull asks for the same number again.
        loadData( mLastPage + 1 );
    }

    @Override
    public void onPullDownToRefresh( PullToRefreshBase< ListView > refreshView ) {}

    private void setAdapter( ArrayList< Article > items ) {
        if ( getActivity() != null ) {
            // A new adapter replaces any previous one, which is how a page-1 reload discards the
            // old rows.
            mAdapter = new ArticleListAdapter( getActivity(), Preference.getBoolean( 124 ), items, mListView.getRefreshableView(), action );
            mListView.setAdapter( mAdapter );
            // Shows the guide 500 ms after the list is attached, so the list is in place before
            // the guide appears.
            mListView.postDelayed( () -> {
                GuideManager.getInstance().show( NewsListFragment.this, getActivity() );
            }, 500 );
            mAdapter.setOnArticleClickListener( ( view, item ) -> {
                // Items with a special_id ignore taps in this handler.
                if ( !TextUtils.isEmpty( item.special_id ) ) return;
                if ( 2 == item.item_type ) {
                    if ( item.nativeResponse != null ) {
                        item.nativeResponse.handleClick( view );
                        // Reports the click with 2 for the home channel and 3 for others. The
                        // third argument separates native (2), own-API web (4) and plain web (1)
                        // clicks.
                        ShareConfigLoader.reportAdEvent( HOME_ACTION.equals( action ) ? 2 : 3,
                                "click", 2, 0 );
                    }
                } else if ( 10 == item.item_type ) {
                    // For own-API ads, interaction type 1 opens the click URL in the web view and
                    // type 2 starts an app download. Other values do nothing.
                    if ( item.ad.getInteraction_type() == 1 ) {
                        WebViewActivity.toWebViewActivity( getActivity(), true, true, item.ad.getTitle(), item.ad.getClick_url() );
                        ShareConfigLoader.reportAdEvent( HOME_ACTION.equals( action ) ? 2 : 3,
                                "click", 4, 0 );
                    } else if ( item.ad.getInteraction_type() == 2 ) {
                        SpreadApp app = new SpreadApp();
                        // The download id comes from the click URL's hash, so the same URL always
                        // maps to the same id. The package field is this app's own package name.
                        app.id = item.ad.getClick_url().hashCode();
                        app.url = item.ad.getClick_url();
                        app.pkg = App.getAppContext().getPackageName();
                        // An empty list leaves the matching field null.
                        app.image = ListUtils.isEmpty( item.ad.getIcon_src() ) ? null : ( String )item.ad.getIcon_src().get( 0 );
                        app.title = item.ad.getTitle();
                        app.description = ListUtils.isEmpty( item.ad.getDescription() ) ? null : ( String )item.ad.getDescription().get( 0 );
                        DownloadHelper.startDownload( getActivity(), app, false, false );
                    }
                } else if ( item.article_type == 0 || 2 == item.article_type ) {
                    if ( !TextUtils.isEmpty( item.url ) ) {
                        Bundle bundle = new Bundle();
                        // The item is tagged with this channel's id and the open time before being
                        // handed to the detail screen.
                        item.catid = action;
                        bundle.putLong( "time", System.currentTimeMillis() );
                        bundle.putParcelable( "item", item );
                        ArticleDetailActivity.toActivity( this, getActivity(), ArticleDetailFragment.class, bundle );
                    } else {
                        ToastUtils.showMessage( App.getStr( R.string.article_link_error ) );
                    }
                } else {
                    WebViewActivity.toWebViewActivity( getActivity(), item.title, item.url );
                    ShareConfigLoader.reportAdEvent( HOME_ACTION.equals( action ) ? 2 : 3,
                            "click", 1, item.ad_id );
                }
            } );
            // The content container is shown only after an adapter exists, so the progress or
            // empty state stays visible until page 1 succeeds.
            mFrameView.setContainerShown( true );
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the native batch here means an onNativeLoad that arrives later builds a new
        // list.
        if ( mNativeResponse != null ) mNativeResponse.clear();
        mNativeResponse = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the bus first, so no event handler runs against the adapter that is
        // released below.
        BusProvider.unregist( this );
        removeCallbacks( mAdAction );
        if ( mAdapter != null ) {
            // Reports the tracked shows before clearing the rows, since clearing would lose them.
            mAdapter.reportShows();
            mAdapter.clearNotify();
            mAdapter = null;
        }
        super.onDestroyView();

    }

    /**
     * 移除列表控件上挂起的回调
     */
    private void removeCallbacks( Runnable... runnables ) {
        // Does nothing when the list view is gone. Each runnable passed in is removed from the
        // list view's message queue.
        if ( mListView != null ) {
            Logger.info( "移除事件体" + mName + " 时间:" + System.currentTimeMillis() );
            if ( runnables != null ) for ( int i = 0; i < runnables.length; i++ ) {
                mListView.removeCallbacks( runnables[ i ] );
            }
        }
    }

    /**
     * 接收主页的主类数据加载通知回调
     */
    @Subscribe
    public void OnListLoadEvent( ListLoadEvent event ) {

        //如果当前类别为空则不处理
        if ( ! TextUtils.isEmpty( action ) && action.equals( event.id ) ) {
            String name = event.name;
            // Only the first matching event per init cycle loads data. Repeated events are ignored
            // until recycler clears isInit.
            if ( !isInit ) {
                Logger.info( "初始化列表:" + name );
                //设置标志位
                isInit = true;
                mLastPage = START_PAGE;
                loadData( START_PAGE );
            }
        }
    }

    /**
     * Drops the adapter the same way onDestroyView does and clears isInit, so the next matching
     * ListLoadEvent reloads page 1.
     */
    public void recycler(){
        isInit = false;
        if ( mAdapter != null ) {
            mAdapter.reportShows();
            mAdapter.clearNotify();
            mAdapter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under mName, and only when the page config
        // has trackPage set.
        ConfigManager.get().uiInfo( this, new rx.functions.Action1< PageInfo >() {
            @Override
            public void call( PageInfo pageInfo ) {
                if ( pageInfo != null && pageInfo.trackPage ) {
                    MobclickAgent.onPageStart( mName );
                }
            }
        } );
    }

    @Override
    public void onPause() {
        super.onPause();
        ConfigManager.get().uiInfo( this, new rx.functions.Action1< PageInfo >() {
            @Override
            public void call( PageInfo pageInfo ) {
                if ( pageInfo != null && pageInfo.trackPage ) {
                    MobclickAgent.onPageEnd( mName );
                }
            }
        } );
    }

    /**
     * 开始下载时刷新列表
     * */
    @Subscribe
    public void onStartDownEvent( StartDownEvent event ) {
        // The list is redrawn only when the adapter reports an ad click, so downloads started
        // elsewhere leave it unchanged.
        if ( mAdapter != null && mAdapter.isAdClicked() ) {
            Logger.info( "通知刷新下载列表" );
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 监听网络状态的改变,网络可用且列表为空时重新加载
     * */
    @Subscribe
    public void onNetChangeEvent( NetEvent event ) {
        // Reloads only when there is no adapter or it has no rows. The load still waits for
        // isInit.
        if ( RxHttp.isNetworkAvailable() && ( mAdapter == null || mAdapter.getCount() == 0 ) ) {
            mFrameView.setProgressShown( true );
            mLastPage = START_PAGE;
            loadData( START_PAGE );
        }
    }

    /*分享广告*/
    @Subscribe
    public void onShareAdEvent( ShareAdEvent event ) {
        // Removes every row whose id matches the event's article_id.
        if ( mAdapter != null && !ListUtils.isEmpty( mAdapter.getItems() ) ) {
            String adId = event.article_id;
            if ( !TextUtils.isEmpty( adId ) ) {
                ArrayList< Article > list = mAdapter.getItems();
                for ( int i = 0; i < list.size(); i++ ) {
                    if ( adId.equals( list.get( i ).id ) ) {
                        mAdapter.removeNotify( i );
                        // Stepping back re-checks the index, because removal shifts the next row
                        // into it.
                        i--;
                    }
                }
            }
            // When removal empties the list, the frame view's repeat action is set to reload from
            // page 1.
            if ( mAdapter.getCount() == 0 && mFrameView != null ) {
                mFrameView.setRepeatRunnable( () -> {
                    mFrameView.setProgressShown( true );
                    mLastPage = START_PAGE;
                    loadData( START_PAGE );
                } );
            }
        }
    }
}
