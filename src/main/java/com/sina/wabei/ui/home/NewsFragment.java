/*
 * Shows a tab strip over a pager with one news list fragment per channel the user has in use, and
 * a drop-down panel for choosing and reordering those channels. Channels come from the server and
 * are merged with the stored list. If the request fails, the stored list is used, or the bundled
 * default when nothing is stored. The merged list is split into in-use and spare lists, and
 * adapters are built from the two. Closing the panel runs syncItems, which brings the tab and
 * pager adapters into line with the edited in-use list and saves the new sort values. Selecting a
 * page posts a delayed load event and recycles the fragments that are not next to it.
 */
package com.sina.wabei.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.db.DbHelper;
import com.sina.wabei.event.ListLoadEvent;
import com.sina.wabei.event.MenuStatusChangeEvent;
import com.sina.wabei.list.AddChannelAdapter;
import com.sina.wabei.list.ChannelAdapter;
import com.sina.wabei.list.ChannelTabAdapter;
import com.sina.wabei.list.SimpleFragmentStatePagerAdapter;
import com.sina.wabei.model.BaseResponseModel;
import com.sina.wabei.model.ChannelItem;
import com.sina.wabei.model.DomainHint;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.RxActionSubscriber;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.rxhttp.RetrofitClient;
import com.sina.wabei.rxhttp.RxSchedulers;
import com.sina.wabei.ui.MyFragment;
import com.sina.wabei.ui.debug.ShareSetConfigActivity;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.StringUtils;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.util.ViewUtil;
import com.sina.wabei.widget.DragGridView;
import com.sina.wabei.widget.FullyGridView;
import com.sina.wabei.widget.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.Collections;

public class NewsFragment extends MyFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.ll_tab_container)
    LinearLayout mTabContainer;
    @BindView(R.id.rl_tab_layout)
    RecyclerTabLayout mTabLayout;
    @BindView(R.id.vp_pager)
    ViewPager mPager;
    @BindView(R.id.iv_add_category)
    ImageView mAddCategory;
    @BindView(R.id.view_block)
    View mViewBlock;
    @BindView(R.id.dv_sort_items)
    DragGridView mEditGridView;
    @BindView(R.id.dv_add_items)
    FullyGridView mAddGridView;
    @BindView(R.id.tv_channel_tip)
    TextView mChannelTip;
    @BindView(R.id.tv_sort_item)
    TextView mSortView;
    @BindView(R.id.view_crouton)
    FrameLayout mCrouton;
    @BindView(R.id.iv_debug)
    TextView mDebugView;
    @BindView(R.id.sv_edit_panel)
    ScrollView mEditPanel;
    @BindView(R.id.rl_hot_article)
    RelativeLayout mHotArticleRelativeLayout;
    @BindView(R.id.iv_close)
    View iv_close;
    @BindView(R.id.tv_hot_article_title)
    TextView mHotArticleTitleTextView;

    private Unbinder unbinder;

    private ChannelAdapter mChannelAdapter;
    private ChannelTabAdapter mTabAdapter;
    private AddChannelAdapter mAddAdapter;
    private SimpleFragmentStatePagerAdapter mPagerAdapter;

    /**
     * True while the panel's in-use grid is in sort/delete mode; mSortView flips it, exitSortMode
     * clears it, and it decides what a tap on the in-use grid does.
     */
    private boolean mSortStatus;
    private int lastPosition;

    private static final int DELAY_LOAD_TIME = 300;
    /**
     * Holds the last pending load post so onPageSelected can cancel it; only the page that stays
     * selected for DELAY_LOAD_TIME milliseconds gets a ListLoadEvent.
     */
    private Runnable mNotifyAction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View addView = view.findViewById(R.id.iv_add_category);
        // Passes null so closing the panel from this button leaves the current page selected
        // instead of jumping to a channel.
        addView.setOnClickListener(v -> toggleMenu(null));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onActivityCreated, so this preference-based visibility replaces the
        // App.isDebug() value on every resume.
        mDebugView.setVisibility(Preference.getBoolean(68) ? View.VISIBLE : View.GONE);
        refreshDomainHint();
    }

    /**
     * Fetches the hint and shows the banner only when its timestamp is newer than the stored one.
     * For example, with 100 stored and a hint of 150, the banner shows and 150 is saved; on the
     * next resume 150 is not greater, so the banner keeps whatever visibility it already had.
     */
    private void refreshDomainHint() {
        RetrofitClient.create(1, false).getApi().getDomainHint()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new RxActionSubscriber(response -> {
                    BaseResponseModel baseResponseModel = (BaseResponseModel) response;
                    DomainHint hint = (DomainHint) baseResponseModel.getItems();
                    long oldTimestamp = Preference.getLong(131);
                    if (hint != null) {
                        // The timestamp is saved whenever a hint arrives, even an older one, so a
                        // later lower value can lower the stored mark.
                        Preference.setLong(131, hint.timestamp);
                        if (hint.timestamp > oldTimestamp) {
                            mHotArticleRelativeLayout.setVisibility(View.VISIBLE);
                            mHotArticleTitleTextView.setText(StringUtils.toNonNullString(hint.title));
                        }
                    } else {
                        // A missing hint and a failed request both hide the banner.
                        mHotArticleRelativeLayout.setVisibility(View.GONE);
                    }
                    iv_close.setOnClickListener((view) -> mHotArticleRelativeLayout.setVisibility(View.GONE));
                }, throwable -> mHotArticleRelativeLayout.setVisibility(View.GONE)));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpMenu();
        getAppChannelFromServer();

        mDebugView.setVisibility(App.isDebug() ? View.VISIBLE : View.GONE);
        mDebugView.setOnClickListener(v -> this.startActivity(new Intent(getActivity(), ShareSetConfigActivity.class)));
    }

    /**
     * On success the merged server list is saved and shown. On failure the stored channels in sort
     * order are shown, or the asset default when none are stored.
     */
    private void getAppChannelFromServer() {
        // The server list does not include the "推荐" channel, so it is inserted with id 0 at the
        // front. A stored channel keeps its stored in-use flag and order, a new one is put in use
        // after them, and a stored channel the server no longer lists is dropped by the save.
        RxHttp.requestList("app_channel", ChannelItem.class, (items, isRemote) -> {
            items.add(0, new ChannelItem(0, "推荐", 0));
            ArrayList<ChannelItem> stored = new ChannelItem().getLists(null, null, "sort ASC");
            // Matching uses indexOf, so a server item counts as stored when ChannelItem.equals
            // says so.
            for (int i = 0, len = items.size(); i < len; i++) {
                ChannelItem item = items.get(i);
                int index = stored.indexOf(item);
                // A new item's sort is placed past every stored index. With 3 stored channels, a
                // new item at position 5 gets sort 3 + 5 = 8, so after sorting it follows the
                // stored ones in server order.
                item.sort = index < 0 ? stored.size() + i : stored.get(index).sort;
                item.is_use = index < 0 ? 1 : stored.get(index).is_use;
            }
            Collections.sort(items, (a, b) -> a.sort - b.sort);
            // Saved before display so the stored order matches what the tabs show.
            DbHelper.bindInsert(true, items);
            setChannelAdapter(items);
        }, (success, error) -> {
            ArrayList<ChannelItem> channelItems = new ChannelItem().getLists(null, null, "sort ASC");
            if (channelItems == null || channelItems.isEmpty()) {
                // no stored channels: load the bundled default list
                DbHelper.bindInsert(() -> {
                    // The default list is built inside the insert call and handed to
                    // setChannelAdapter only after it is stored, all in use with sort equal to its
                    // position in the file.
                    ArrayList<ChannelItem> channels = JsonUtil.fromJsonList(ImageUtils.readAssetFile(App.getAppResource(), "config/channel.json"), ChannelItem.class);
                    if (channels != null) {
                        for (int i = 0, len = channels.size(); i < len; i++) {
                            ChannelItem item = channels.get(i);
                            item.sort = i;
                            item.is_use = 1;
                        }
                    }
                    return channels;
                }, items1 -> {
                    setChannelAdapter((ArrayList<ChannelItem>) items1);
                });
            } else {
                setChannelAdapter(channelItems);
            }
        });
    }

    /**
     * Channels with is_use 1 become tabs and pages in list order; every other value goes to the
     * spare grid. Every panel listener is registered again on each call, replacing the earlier
     * one.
     */
    private void setChannelAdapter(ArrayList<ChannelItem> items) {
        ArrayList<ChannelItem> mUserItems = new ArrayList<>();
        ArrayList<ChannelItem> mMoreItems = new ArrayList<>();

        for (int i = 0, len = items.size(); i < len; i++) {
            ChannelItem item = items.get(i);
            if (item.is_use == 1) {
                mUserItems.add(item);
            } else {
                mMoreItems.add(item);
            }
        }

        // Each page fragment gets the channel id as a string and its name. Index i of the pager
        // matches index i of mUserItems and of the tab adapter.
        NewsListFragment[] fragments = new NewsListFragment[mUserItems.size()];

        for (int i = 0, len = fragments.length; i < len; i++) {
            ChannelItem item = mUserItems.get(i);
            fragments[i] = NewsListFragment.newInstance(String.valueOf(item.id), item.name);
        }
        mPagerAdapter = new SimpleFragmentStatePagerAdapter(getChildFragmentManager(), fragments);

        mPager.setAdapter(mPagerAdapter);
        mTabAdapter = new ChannelTabAdapter(mPager, mUserItems);
        mTabLayout.setUpWithAdapter(mTabAdapter);
        mTabLayout.setOnPageChangeListener(this);
        // Loads the first page after a delay; onPageSelected then posts the load event after a
        // second delay of the same length.
        mTabLayout.postDelayed(() -> {
            onPageSelected(0);
        }, DELAY_LOAD_TIME);

        FragmentActivity activity = getActivity();
        // Without an activity the grid adapters are not created, and the code that follows checks
        // mChannelAdapter or mAddAdapter for null before using them.
        if (activity != null) {
            // 编辑
            mEditGridView.setAdapter(mChannelAdapter = new ChannelAdapter(activity, mUserItems));

            mAddGridView.setAdapter(mAddAdapter = new AddChannelAdapter(activity, mMoreItems));
        }

        // 编辑排序添加按钮触发
        mSortView.setOnClickListener(v -> {
            if (mChannelAdapter != null) {
                // Toggles edit mode on the adapter, drag on the grid, the button text and the tip
                // together, so the four stay in step.
                mChannelAdapter.setEditMode(mSortStatus = !mSortStatus);
                mEditGridView.setDragEnable(mSortStatus);
                mSortView.setText(mSortStatus ? R.string.complete : R.string.channel_sort_delete);
                ViewUtil.setVisibleAnimated(mChannelTip, mSortStatus);
            }
        });

        mEditGridView.setOnItemClickListener((p, v, pos, id) -> {
            if (mSortStatus) {
                if (mAddAdapter != null) {
                    // Removal only happens while more than 4 channels are in use, so at least 4
                    // tabs always remain. The removed channel moves to the spare grid with is_use
                    // 0.
                    if (4 < mChannelAdapter.getCount()) {
                        ChannelItem channelItem = mChannelAdapter.removeNotify(pos);
                        channelItem.is_use = 0;
                        mAddAdapter.addItemNotify(channelItem);
                    }
                } else {
                    ToastUtils.showToastRes(R.string.data_init);
                }
            } else {
                // Outside sort mode, a tap closes the panel and hands the tapped channel to
                // syncItems, which then selects that channel's page.
                toggleMenu(mChannelAdapter.getItem(pos));
            }
        });

        mEditGridView.setOnDragListener(new DragGridView.OnDragListener() {

            @Override
            public void onDrag(int from, int to) {

            }

            @Override
            public void onComplete() {
                // A finished drag applies the new order to the tabs and pager at once, while the
                // panel is still open.
                syncItems(null);
            }

        });

        // Only the grid lists change here; tabs and pages follow when syncItems runs on drag
        // completion or panel close.
        mAddGridView.setOnItemClickListener((p, v, pos, id) -> {
            ChannelItem channelItem = mAddAdapter.removeNotify(pos);
            channelItem.is_use = 1;
            mChannelAdapter.addItemNotify(channelItem);
        });

        setOnBackListener(() -> {
            // The block view's visibility is the panel's open flag, so back only acts while the
            // panel is shown.
            if (mViewBlock.getVisibility() == View.VISIBLE) {
                toggleMenu(null);
            }
        });
    }

    /**
     * Resets only the sort-mode UI; callers switch the adapter's edit mode off themselves.
     */
    private void exitSortMode() {
        mSortStatus = false;
        mEditGridView.setDragEnable(false);
        mSortView.setText(R.string.channel_sort_delete);
        ViewUtil.setVisibleAnimated(mChannelTip, false);
    }

    /**
     * 设置菜单状态
     */
    private void setUpMenu() {
        // Waits for layout because the slide-away branch needs the panel's measured height. The
        // block and the panel both start hidden and the add icon starts unrotated.
        ViewUtil.onLayoutReady(mEditPanel, (version, time) -> {
            ViewHelper.setAlpha(mViewBlock, 0);
            mViewBlock.setVisibility(View.GONE);

            ViewHelper.setRotation(mAddCategory, 0);
            // When version is true the panel is hidden by alpha and visibility; otherwise it is
            // moved up by its own height so it can slide back down.
            if (version) {
                mEditPanel.setVisibility(View.GONE);
                ViewHelper.setAlpha(mEditPanel, 0);
            } else {
                ViewHelper.setTranslationY(mEditPanel, -mEditPanel.getHeight());
            }
        });
    }

    /**
     * 菜单显示/隐藏
     *
     * @param item 传递参数
     */
    private void toggleMenu(final ChannelItem item) {
        ViewUtil.invokeOnSdk((version, time) -> {
            // Open state is read from the block view, which is VISIBLE only while the panel is
            // open or closing.
            final boolean opened = mViewBlock.getVisibility() == View.VISIBLE;

            ViewPropertyAnimator.animate(mAddCategory).rotation(!opened ? 180 : 360);
            // The event carries the new state: true when opening, false when closing.
            BusProvider.post(new MenuStatusChangeEvent(!opened));

            if (version) {
                mViewBlock.setVisibility(View.VISIBLE);
                mEditPanel.setVisibility(View.VISIBLE);

                // Closing fades both views. When the panel's fade ends it is hidden, edit and sort
                // modes are left, and syncItems applies the edits. That last step only runs once
                // channels have loaded and the grid adapter exists.
                if (opened) {
                    ViewHelper.setAlpha(mViewBlock, 1.0f);
                    ViewHelper.setAlpha(mEditPanel, 1.0f);
                    ViewPropertyAnimator.animate(mViewBlock).alpha(0.0f).setListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                            mViewBlock.setVisibility(View.GONE);
                        }
                    });

                    ViewHelper.setRotation(mAddCategory, 0);
                    ViewPropertyAnimator.animate(mEditPanel).alpha(0.0f).setListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                            mEditPanel.setVisibility(View.GONE);
                            if (mChannelAdapter != null) {
                                mChannelAdapter.setEditMode(false);
                                exitSortMode();
                                syncItems(item);
                            }
                        }

                    });
                } else {
                    ViewHelper.setAlpha(mViewBlock, 0);
                    ViewHelper.setAlpha(mEditPanel, 0);
                    // Clearing the listener stops the hide-on-end listener left over from the last
                    // close from running after this fade-in.
                    ViewPropertyAnimator.animate(mViewBlock).alpha(1.0f).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
                    ViewPropertyAnimator.animate(mEditPanel).alpha(1.0f).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
                }

            } else {
                // In this branch the panel slides instead of fading, and the sync runs when the
                // block's fade-out ends.
                mViewBlock.setVisibility(View.VISIBLE);
                if (opened) {
                    ViewHelper.setAlpha(mViewBlock, 1.0f);
                    ViewPropertyAnimator.animate(mEditPanel).translationY(-mEditPanel.getHeight());
                    ViewHelper.setRotation(mAddCategory, 0);

                    ViewPropertyAnimator.animate(mViewBlock).alpha(0.0f).setListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                            if (mChannelAdapter != null) {
                                mChannelAdapter.setEditMode(false);
                                exitSortMode();
                                syncItems(item);
                            }

                            mViewBlock.setVisibility(View.GONE);
                        }

                    });
                } else {
                    ViewHelper.setAlpha(mViewBlock, 0);
                    ViewPropertyAnimator.animate(mViewBlock).alpha(1.0f).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
                    // Sliding back to translationY 0 undoes the negative offset set by setUpMenu
                    // or by the last close.
                    ViewPropertyAnimator.animate(mEditPanel).translationY(0.0f).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any earlier pending load post is cancelled, so a quick swipe from page 1 to page 2
        // within 300 ms posts the event only for page 2's channel.
        if (mTabAdapter != null && !mTabAdapter.isEmpty()) {
            ChannelItem channelItem = mTabAdapter.getChannel(position);
            if (channelItem != null) {
                if (mNotifyAction != null) {
                    mTabLayout.removeCallbacks(mNotifyAction);
                }
                mTabLayout.postDelayed(mNotifyAction = () ->
                    BusProvider.post(new ListLoadEvent(
                            String.valueOf(channelItem.id),
                            channelItem.name)
                    ), DELAY_LOAD_TIME);
            }
            lastPosition = position;
        }

        if (mPagerAdapter != null) {
            int count = mPagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                NewsListFragment item = (NewsListFragment)mPagerAdapter.getItem(i);
                // A fragment is kept only when it is the selected page or next to it. For position
                // 3, pages 2, 3 and 4 are kept and every other page's fragment has recycler()
                // called.
                boolean enabled = i + 1 != position && i != position && i - 1 != position;
                if (enabled) {
                    item.recycler();
                }
            }
            System.gc();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 重新排序数据栏目
     */
    public void syncItems(ChannelItem item) {
        // Compares the edited in-use list with the tab adapter's channels; both adapters must
        // already exist.
        ArrayList<ChannelItem> mUserItems = mChannelAdapter.getItems();
        ArrayList<ChannelItem> channels = mTabAdapter.getChannels();

        // With no change, only the page moves: to the given channel, or to 0 when it is not in the
        // list. A null item leaves the page alone.
        if (!isChange(mUserItems, channels)) {
            if (item != null) {
                int pos = mUserItems.indexOf(item);
                mPager.setCurrentItem(pos < 0 ? 0 : pos);
            }
            return;
        }

        // Remembers the channel on screen so the pager can stay on it after reordering. The jump
        // happens without animation before the adapters change.
        int pos = mPager.getCurrentItem();
        ChannelItem channelItem = mTabAdapter.getChannel(pos);

        pos = mUserItems.indexOf(channelItem);
        mPager.setCurrentItem(pos < 0 ? 0 : pos, false);

        ArrayList<ChannelItem> currentChannels = mTabAdapter.getChannels();

        // Each edited channel s is swapped into place from its current tab index t, or inserted
        // when it has no tab. The pager adapter gets the same call, so tabs and pages stay paired.
        // For example, with tabs A, B, C edited to C, A, the first step swaps index 2 with index
        // 0.
        for (int s = 0, len = mUserItems.size(); s < len; s++) {
            ChannelItem item1 = mUserItems.get(s);
            int t = currentChannels.indexOf(item1);
            if (-1 != t) {
                if (s != t) {
                    mTabAdapter.swapItem(t, s);
                    mPagerAdapter.swapFragments(t, s);
                }
            } else {
                mTabAdapter.addItem(s, item1);
                mPagerAdapter.addChannel(s, item1);
            }
        }

        // Tabs and pages past the edited list's length are dropped, which is how removed channels
        // disappear.
        if (mUserItems.size() < currentChannels.size()) {
            mTabAdapter.removeFrom(mUserItems.size());
            mPagerAdapter.removeFragmentsFrom(mUserItems.size());
        }

        // A channel tapped in the grid wins; otherwise the page that was on screen is kept,
        // falling back to 0 if it was removed.
        if (item != null) {
            pos = mUserItems.indexOf(item);
        } else {
            pos = mUserItems.indexOf(channelItem);
        }

        lastPosition = pos < 0 ? 0 : pos;

        // 刷新tab
        mTabAdapter.notifyDataSetChanged();
        // 刷新fragments
        mPagerAdapter.notifyDataSetChanged();

        // 切换冲计算
        mPager.setCurrentItem(pos < 0 ? 0 : pos, false);
        // Called directly because ViewPager calls onPageSelected only when the index actually
        // changes, and the load event and fragment recycling must run anyway.
        onPageSelected(pos = pos < 0 ? 0 : pos);

        // Sort values are saved for spare channels first, then in-use ones. With spare X and tabs
        // C, A, the sorts are X=0, C=1, A=2, so each group keeps its order on reload, where is_use
        // splits them again.
        ArrayList<ChannelItem> moreItems = mAddAdapter.getItems();

        ArrayList<ChannelItem> items = new ArrayList<>();
        if (moreItems != null) {
            items.addAll(moreItems);
        }
        items.addAll(channels);

        for (int i = 0, len = items.size(); i < len; i++) {
            items.get(i).sort = i;
        }

        DbHelper.bindInsert(true, items);
    }

    /**
     * Returns false when either list is null, which syncItems treats as unchanged. A size
     * difference counts as a change; otherwise the lists are compared position by position with
     * equals, stopping at the first mismatch.
     */
    public boolean isChange(ArrayList<ChannelItem> mUserItems,
                            ArrayList<ChannelItem> channels) {
        if (mUserItems == null || channels == null)
            return false;

        final int len = mUserItems.size();

        boolean changed = len != channels.size();

        if (!changed) {
            for (int i = 0; i < len; i++) {
                if (!mUserItems.get(i).equals(channels.get(i))) {
                    return true;
                }
            }
        }
        return changed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
