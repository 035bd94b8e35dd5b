/*
 * Shows paid-reading news as channel tabs over a ViewPager, one RewardNewsListFragment per shown
 * channel, plus a drop-down panel for sorting, removing and adding channels. On create it builds
 * the pager from locally stored channels ordered by sort, then rebuilds it from the server's
 * channel list. The add icon toggles the panel, and closing it calls syncItems, which brings the
 * tab and pager adapters into line with the edit grid and saves the new order through DbHelper.
 * Page selection posts a delayed ListLoadEvent on the bus and recycles distant fragments. The
 * title bar shows today's coin income, refreshed on each resume, and a server-driven notice banner
 * may appear.
 */
package com.sina.wabei.ui.rewardRead;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.sina.wabei.model.ActivityMessage;
import com.sina.wabei.model.ChannelItem;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.ui.debug.ShareSetConfigActivity;
import com.sina.wabei.util.DensityUtils;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.SessionManager;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.util.ViewUtil;
import com.sina.wabei.widget.DragGridView;
import com.sina.wabei.widget.FullyGridView;
import com.sina.wabei.widget.RecyclerTabLayout;
import com.sina.wabei.widget.TitleBar;

import java.util.ArrayList;

public class RewardNewsActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener {

    /**
     * Delay in milliseconds used both for the first page selection after the adapters are built
     * and for debouncing ListLoadEvent posts in onPageSelected.
     */
    private static final int DELAY_LOAD_TIME = 300;
    @BindView(R.id.iv_add_category)
    ImageView mAddCategory;
    @BindView(R.id.sv_edit_panel)
    ScrollView mEditPanel;
    @BindView(R.id.view_block)
    View mViewBlock;
    @BindView(R.id.vp_pager)
    ViewPager mPager;
    @BindView(R.id.rl_tab_layout)
    RecyclerTabLayout mTabLayout;
    @BindView(R.id.ll_tab_container)
    LinearLayout mTabContainer;
    @BindView(R.id.dv_add_items)
    FullyGridView mAddGridView;
    @BindView(R.id.view_crouton)
    FrameLayout mCrouton;
    @BindView(R.id.tv_sort_item)
    TextView mSortView;
    @BindView(R.id.dv_sort_items)
    DragGridView mEditGridView;
    @BindView(R.id.tv_channel_tip)
    TextView mChannelTip;
    @BindView(R.id.iv_debug)
    TextView mDebugView;
    private ChannelAdapter mChannelAdapter;
    private AddChannelAdapter mAddAdapter;
    private ChannelTabAdapter mTabAdapter;
    private SimpleFragmentStatePagerAdapter mPagerAdapter;
    /**
     * True while the edit grid is in sort/delete mode; flipped by the sort button and reset by
     * exitSortMode when the panel closes.
     */
    private boolean mSortStatus;
    /**
     * The pending delayed load post, kept so a newer page selection can cancel it before it runs.
     */
    private Runnable mNotifyAction;
    private int lastPosition;
    /**
     * Created in showCoin; it stays null until the user callback runs, which is why
     * refreshTitleCoin checks it.
     */
    private TextView mTitleIconView;

    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelativeLayout;
    @BindView(R.id.iv_close)
    ImageView mCloseImageView;
    @BindView(R.id.tv_activity_title)
    TextView mActivityTitleTextView;
    int raiders = 1;

    /**
     * Launches the activity with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RewardNewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_news);
        ButterKnife.bind(this);
        setTitle("有偿阅读");
        TitleBar titleBar = getTitleBar();
        titleBar.setIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // The coin view is built only once user info is delivered to this callback.
        App.userAction(userInfo -> showCoin(titleBar, userInfo));
        titleBar.setBackListener(v -> finish());

        // Passing null means no channel is selected on close, so syncItems keeps the channel that
        // was current.
        mAddCategory.setOnClickListener(v -> toggleMenu(null));
        // The panel must be hidden after layout, because the slide-out offset depends on its
        // measured height.
        setUpMenu();
        // Cached channels come back in ascending sort order and are used only if any exist; the
        // remote refresh below runs regardless, so the pager may be built twice.
        ArrayList<ChannelItem> channelItems = new ChannelItem().getLists(null, null, "sort ASC");
        if (channelItems != null && !channelItems.isEmpty()) {
            setChannelAdapter(channelItems);
        }
        //启动时, 强制更新频道
        refreshChannel();
        // The config entry is only visible in debug builds.
        mDebugView.setVisibility(App.isDebug() ? View.VISIBLE : View.GONE);
        mDebugView.setOnClickListener(view -> startActivity(new Intent(this, ShareSetConfigActivity.class)));

        initActivityMessage();
    }


    /**
     * On success it inserts a fixed "推荐" channel at the front, renumbers sort to the list index
     * and marks every item in use, so all remote channels become tabs. For example, a server list
     * [A,B] becomes 推荐, A, B with sort 0, 1, 2. A null list or a failure leaves the current pager
     * untouched.
     */
    private void refreshChannel() {
        RxHttp.requestList("app_channel_wkd", ChannelItem.class,
                (lists, extras) -> {
                    if (lists != null) {
                        lists.add(0, new ChannelItem(0, "推荐", 0));
                        for (int i = 0, l = lists.size(); i < l; i++) {
                            ChannelItem item = lists.get(i);
                            item.sort = i;
                            item.is_use = 1;
                        }
                        setChannelAdapter(lists);
                    }
                },
                (failed, error) -> {
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTitleCoin();
    }

    /**
     * Fetches user info; only when a non-empty title comes back is it saved to the session and the
     * coin text rewritten from the latest user info.
     */
    private void refreshTitleCoin() {
        RxHttp.requestWithTagOnlyCallback(null, "get_user_info", data -> {
            String title = data.title;
            if (!TextUtils.isEmpty(title)) {
                SessionManager.getInstance().saveSession(title);
                App.userAction(userInfo -> {
                    if (mTitleIconView != null) {
                        mTitleIconView.setText("今日收入:" + userInfo.today_read_score + "金币");
                    }
                });
            }
        });
    }

    /**
     * Builds a single-line white 14sp label with a gold icon on its left and appends it to the
     * title bar with an 8dp right margin.
     */
    private void showCoin(TitleBar titleBar, UserInfo userInfo) {
        mTitleIconView = new TextView(RewardNewsActivity.this);
        mTitleIconView.setText("今日收入:" + userInfo.today_read_score);
        mTitleIconView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleIconView.setMaxLines(1);
        mTitleIconView.setTextSize(14);
        Drawable drawable = App.getAppDrawable(R.drawable.white_glod_icons);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleIconView.setCompoundDrawables(drawable, null, null, null);
        mTitleIconView.setCompoundDrawablePadding(DensityUtils.dpToPx(RewardNewsActivity.this, 1));

        mTitleIconView.setTextColor(App.getResourcesColor(R.color.white));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = DensityUtils.dpToPx(RewardNewsActivity.this, 8);
        titleBar.addCustomView(mTitleIconView, layoutParams);
    }

    /**
     * Splits the list, in its given order, into shown channels (is_use == 1) and the rest. It
     * builds one fragment per shown channel and replaces the pager, tab and both grid adapters,
     * re-registering every listener. Calling it again discards the previous adapters entirely.
     */
    private void setChannelAdapter(ArrayList<ChannelItem> lists) {
        ArrayList<ChannelItem> neChannelItems = new ArrayList<ChannelItem>();
        ArrayList<ChannelItem> OtherChannelItems = new ArrayList<ChannelItem>();

        for (int i = 0, l = lists.size(); i < l; i++) {
            ChannelItem item = lists.get(i);
            if (1 == item.is_use) {
                neChannelItems.add(item);
            } else {
                OtherChannelItems.add(item);
            }
        }

        int page_count = neChannelItems.size();

        RewardNewsListFragment[] adapterList = new RewardNewsListFragment[page_count];
        for (int i = 0; i < page_count; i++) {
            ChannelItem item = neChannelItems.get(i);
            RewardNewsListFragment listFragment = RewardNewsListFragment.newInstance(String.valueOf(item.id), item.name);
            adapterList[i] = listFragment;
        }
        mPagerAdapter = new SimpleFragmentStatePagerAdapter(getSupportFragmentManager(), adapterList);
        mPager.setAdapter(mPagerAdapter);
        this.mTabAdapter = new ChannelTabAdapter(mPager, neChannelItems, true);
        mTabLayout.setUpWithAdapter(mTabAdapter);
        mTabLayout.setOnPageChangeListener(this);

        // Selects page 0 after the delay so the first channel gets its load event without any
        // swipe.
        mTabLayout.postDelayed(() -> onPageSelected(0), DELAY_LOAD_TIME);
        mEditGridView.setAdapter(this.mChannelAdapter = new ChannelAdapter(this, neChannelItems));
        mAddGridView.setAdapter(this.mAddAdapter = new AddChannelAdapter(this, OtherChannelItems));

        // Toggles sort mode: edit mode on the adapter, dragging, the button label and the tip all
        // follow the new mSortStatus.
        this.mSortView.setOnClickListener(v -> {
            if (null == mChannelAdapter) {
                return;
            }
            this.mChannelAdapter.setEditMode(this.mSortStatus = !this.mSortStatus);
            this.mEditGridView.setDragEnable(mSortStatus);
            this.mSortView.setText(mSortStatus ? R.string.complete : R.string.channel_sort_delete);
            ViewUtil.setVisibleAnimated(this.mChannelTip, mSortStatus);
        });
        // In sort mode a tap moves the channel to the add grid and marks it unused, but only while
        // more than 4 channels are shown. For example, with 5 shown one tap leaves 4, and further
        // taps do nothing. Outside sort mode a tap toggles the open panel shut and passes the
        // item, so syncItems selects that channel.
        mEditGridView.setOnItemClickListener((parent, view, position, id) -> {
            if(mSortStatus){
                if(mAddAdapter != null) {
                    int currCount = 4;
                    if (currCount < mChannelAdapter.getCount()) {
                        ChannelItem item = mChannelAdapter.removeNotify(position);
                        item.is_use = 0;
                        mAddAdapter.addItemNotify(item);
                    }
                }else{
                    ToastUtils.showToastRes(R.string.data_init);
                }
            }else{
                ChannelItem item = mChannelAdapter.getItem(position);
                toggleMenu(item);
            }
        });
        mEditGridView.setOnDragListener(new DragGridView.OnDragListener() {
            @Override
            public void onDrag(int oldIndex, int newIndex) {
            }

            // Finishing a drag syncs the tabs at once, without waiting for the panel to close.
            @Override
            public void onComplete() {
                syncItems(null);
            }
        });
        // Moves the tapped channel into the shown grid and marks it in use; the tabs only change
        // at the next syncItems.
        mAddGridView.setOnItemClickListener((parent, view, position, id) -> {
            ChannelItem item = mAddAdapter.removeNotify(position);
            item.is_use = 1;
            mChannelAdapter.addItemNotify(item);
        });
    }

    /**
     * Resets the dim block and icon rotation, then hides the panel in one of two ways that
     * toggleMenu mirrors: on the sdk11 path it is made invisible with zero alpha for fading,
     * otherwise it is moved up by its own height for sliding.
     */
    private void setUpMenu() {
        ViewUtil.onLayoutReady(mEditPanel, (sdk11, sdk16) -> {
            ViewHelper.setAlpha(mViewBlock, 0);
            mViewBlock.setVisibility(View.GONE);
            ViewHelper.setRotation(mAddCategory, 0);
            int margin = -mEditPanel.getHeight();
            if (sdk11) {
                mEditPanel.setVisibility(View.GONE);
                ViewHelper.setAlpha(mEditPanel, 0);
            } else {
                ViewHelper.setTranslationY(mEditPanel, margin);
            }
        });
    }

    /**
     * Only clears the sort state and its UI; callers turn off the adapter's edit mode themselves.
     */
    private void exitSortMode() {
        mSortStatus = false;
        mEditGridView.setDragEnable(false);
        mSortView.setText(R.string.channel_sort_delete);
        ViewUtil.setVisibleAnimated(mChannelTip, false);
    }

    /**
     * Whether the panel is open is read from the dim block's visibility, not from a field. The
     * icon rotates to 180 when opening and 360 when closing, and MenuStatusChangeEvent carries the
     * new open state. On either path, closing runs exitSortMode and syncItems(item) only when the
     * hide animation ends, so tab changes apply after the panel is out of view.
     */
    private void toggleMenu(ChannelItem item) {
        ViewUtil.invokeOnSdk((sdk11, sdk16) -> {
            boolean menuVisible = this.mViewBlock.getVisibility() == View.VISIBLE;
            ViewPropertyAnimator.animate(mAddCategory).rotation(menuVisible ? 360 : 180);
            BusProvider.post(new MenuStatusChangeEvent(menuVisible ? false : true));
            if (sdk11) {
                mViewBlock.setVisibility(View.VISIBLE);
                mEditPanel.setVisibility(View.VISIBLE);
                if (menuVisible) {
                    ViewHelper.setAlpha(mViewBlock, 1);
                    ViewHelper.setAlpha(mEditPanel, 1);
                    ViewPropertyAnimator.animate(mViewBlock).alpha(0).setListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                            mViewBlock.setVisibility(View.GONE);
                        }
                    });
                    ViewHelper.setRotation(mAddCategory, 0);
                    ViewPropertyAnimator.animate(mEditPanel).alpha(0).setListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                            mEditPanel.setVisibility(View.GONE);
                            if (null != mChannelAdapter) {
                                mChannelAdapter.setEditMode(false);
                                exitSortMode();
                                syncItems(item);
                            }
                        }
                    });
                } else {
                    // Opening starts from alpha 0. The null listeners replace the close listeners,
                    // which would otherwise hide the views again when this fade-in ends.
                    ViewHelper.setAlpha(mViewBlock, 0);
                    ViewHelper.setAlpha(mEditPanel, 0);
                    ViewPropertyAnimator.animate(mViewBlock).alpha(1).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
                    ViewPropertyAnimator.animate(mEditPanel).alpha(1).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);

                }
            } else {
                // The slide path keeps the dim block visible while it fades; the panel itself
                // slides up by its own height to close and back to 0 to open.
                mViewBlock.setVisibility(View.VISIBLE);
                if (menuVisible) {
                    ViewHelper.setAlpha(mViewBlock, 1);
                    ViewPropertyAnimator.animate(mEditPanel).translationY(-mEditPanel.getHeight());
                    ViewHelper.setRotation(mAddCategory, 0);
                    ViewPropertyAnimator.animate(mViewBlock).alpha(0).setListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                            // Here the sync waits for the dim block's fade-out, since the slide
                            // animation has no listener.
                            if (null != mChannelAdapter) {
                                mChannelAdapter.setEditMode(false);
                                exitSortMode();
                                syncItems(item);
                            }
                            mViewBlock.setVisibility(View.GONE);
                        }
                    });
                } else {
                    ViewHelper.setAlpha(mViewBlock, 0);
                    ViewPropertyAnimator.animate(mViewBlock).alpha(1).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
                    ViewPropertyAnimator.animate(mEditPanel).translationY(0).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);

                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Cancels any pending load and posts a new ListLoadEvent with the channel id and name after
     * the delay, so quick swipes load only the page they settle on. It then recycles every
     * fragment except the current page and its direct neighbours. For example, with 5 pages at
     * position 2, pages 0 and 4 are recycled. The cast assumes every pager item is a
     * RewardNewsListFragment.
     */
    @Override
    public void onPageSelected(int position) {
        if (mTabAdapter != null && !mTabAdapter.isEmpty()) {
            final ChannelItem channel = mTabAdapter.getChannel(position);
            if (channel != null) {
                if (mNotifyAction != null) {
                    mTabLayout.removeCallbacks(mNotifyAction);
                }
                mNotifyAction = () -> {
                    BusProvider.post(new ListLoadEvent(String.valueOf(channel.id), channel.name));
                };
                mTabLayout.postDelayed(mNotifyAction, DELAY_LOAD_TIME);
            }
            lastPosition = position;
        }

        if (mPagerAdapter != null) {
            int count = mPagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                RewardNewsListFragment fragment = (RewardNewsListFragment) mPagerAdapter.getItem(i);
                if ((i + 1) != position && i != position && (i - 1) != position) {
                    fragment.recycler();
                }
            }
            // Requests a garbage collection after the fragments are recycled.
            System.gc();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Merges the edit grid's order into the tab and pager adapters. If nothing differs, it only
     * jumps to channelItem, or to page 0 if that is not found. Otherwise it moves existing
     * channels to their new index with paired swaps in both adapters, inserts new ones and trims
     * the tail. For example, with old [A,B,C] and merged [A,C], C is swapped from 2 to 1 and
     * everything from index 2 on is removed. It then reselects a page and saves the order.
     */
    public void syncItems(ChannelItem channelItem) {
        final ArrayList<ChannelItem> mergedItems = mChannelAdapter.getItems();
        final ArrayList<ChannelItem> currentItems = mTabAdapter.getChannels();
        final boolean changed = isChange(mergedItems, currentItems);
        if (!changed) {
            if (null != channelItem) {
                // indexOf relies on ChannelItem.equals to match entries across the two lists.
                int position = mergedItems.indexOf(channelItem);
                mPager.setCurrentItem((position < 0) ? 0 : position);
            }
            return;
        }
        // The current channel is captured before the adapters change, so it can be found again at
        // its new index afterwards.
        int currentPosition = mPager.getCurrentItem();
        ChannelItem currentChanel = mTabAdapter.getChannel(currentPosition);
        int newPosition = mergedItems.indexOf(currentChanel);
        mPager.setCurrentItem((newPosition < 0) ? 0 : newPosition, false);
        final ArrayList<ChannelItem> oldItems = mTabAdapter.getChannels();
        for (int i = 0, l = mergedItems.size(); i < l; i++) {
            ChannelItem item = mergedItems.get(i);
            int oldPosition = oldItems.indexOf(item);
            if (-1 != oldPosition) {
                if (i != oldPosition) {
                    mTabAdapter.swapItem(oldPosition, i);
                    mPagerAdapter.swapFragments(oldPosition, i);
                }
            } else {
                mTabAdapter.addItem(i, item);
                mPagerAdapter.addChannel(i, item);
            }
        }
        if (mergedItems.size() < oldItems.size()) {
            mTabAdapter.removeFrom(mergedItems.size());
            mPagerAdapter.removeFragmentsFrom(mergedItems.size());
        }
        if (null != channelItem) {
            newPosition = mergedItems.indexOf(channelItem);
        } else {
            newPosition = mergedItems.indexOf(currentChanel);
        }
        newPosition = (newPosition < 0) ? 0 : newPosition;
        lastPosition = newPosition;
        mTabAdapter.notifyDataSetChanged();
        mPagerAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(newPosition, false);
        // Called directly because setCurrentItem may not fire a selection when the index is
        // unchanged, and the load event and fragment recycling still need to run.
        onPageSelected(newPosition);
        final ArrayList<ChannelItem> addItems = mAddAdapter.getItems();


        // Hidden channels are saved first and the shown ones after, with sort renumbered over the
        // combined list. A later load in sort order then keeps each group's relative order.
        ArrayList<ChannelItem> allItems = new ArrayList<>();
        if (addItems != null) {
            allItems.addAll(addItems);
        }
        allItems.addAll(currentItems);
        for (int i = 0, l = allItems.size(); i < l; i++) {
            ChannelItem item = allItems.get(i);
            item.sort = i;
        }
        DbHelper.bindInsert(true, allItems);
    }

    /**
     * A null list on either side counts as unchanged. Lists of different length always count as
     * changed, and otherwise entries are compared pairwise with equals. For example, [A,B] against
     * [B,A] returns true.
     */
    public boolean isChange(ArrayList<ChannelItem> merged, ArrayList<ChannelItem> currentItems) {
        if (null == merged || null == currentItems) {
            return false;
        }
        final int oldSize = currentItems.size();
        final int newSize = merged.size();
        boolean result = (oldSize != newSize);
        if (result) {
            return true;
        }
        for (int i = 0, l = newSize; i < l; i++) {
            if (!merged.get(i).equals(currentItems.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The close button sets an app-wide flag, so the banner stays hidden for later openings in the
     * same process. The request parses the "items" extra into an ActivityMessage and shows the
     * banner only if that flag is unset and the title is non-empty. Tapping the title opens its
     * url in a WebViewActivity titled "活动公告", and a failed request is ignored.
     */
    public void initActivityMessage() {
        mCloseImageView.setOnClickListener(view -> {
            App.aleadyShowRewardNewsActivityMessage = true;
            mActivityRelativeLayout.setVisibility(View.GONE);
        });
        RxHttp.requestWithCallback("activity_read", data -> {
            ActivityMessage message = JsonUtil.fromJson(data.extras.get("items"), ActivityMessage.class);
            if (!App.aleadyShowRewardNewsActivityMessage && !TextUtils.isEmpty(message.title)) {
                mActivityRelativeLayout.setVisibility(View.VISIBLE);
                mActivityTitleTextView.setText(message.title);
                mActivityTitleTextView.setOnClickListener(v -> {
                            WebViewActivity.toWebViewActivity(RewardNewsActivity.this, true, false, "活动公告", message.url);
                        }
                );
            }
        }, (failed, error) -> {
        });
    }

}
