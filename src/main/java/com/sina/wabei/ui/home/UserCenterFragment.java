/*
 * Two lifetimes overlap here: the bus registration lasts from onCreate to onDestroy, while the
 * bound views last only from onCreateView to onDestroyView, and unbinder being non-null marks the
 * time between. onActivityCreated builds the entrance grid and the banner from stored preferences,
 * then onResume shows the stored user at once and asks the server again. Each reply to
 * get_user_info is saved as the session first and is shown only if the views still exist. Taps
 * reach either onEntranceClick, for grid items, or onClick, which goes by view id.
 */
package com.sina.wabei.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.event.InitUserEvent;
import com.sina.wabei.event.SelectPageEvent;
import com.sina.wabei.list.UserCenterEntranceAdapter;
import com.sina.wabei.model.UserCenterBanner;
import com.sina.wabei.model.UserCenterEntrance;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.FeedBackActivity;
import com.sina.wabei.ui.HighPriceTaskActivity;
import com.sina.wabei.ui.MessageActivity;
import com.sina.wabei.ui.MyFragment;
import com.sina.wabei.ui.RedPacketActivity;
import com.sina.wabei.ui.SettingActivity;
import com.sina.wabei.ui.TotalIncomeActivity;
import com.sina.wabei.ui.TotalInviteActivity;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.ui.WithdrawalsActivity;
import com.sina.wabei.ui.redPacket.RedPacketListActivity;
import com.sina.wabei.ui.rewardRead.RewardNewsActivity;
import com.sina.wabei.ui.user.BindMentoringRelationshipActivity;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.SessionManager;
import com.sina.wabei.widget.BadgerImageView;
import com.sina.wabei.widget.BadgerTextView;
import com.sina.wabei.widget.CircleImageView;
import com.sina.wabei.widget.FullyGridView;
import com.sina.wabei.widget.bgabanner.BGABanner;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;

/**
 * User centre tab: balance and ID from the stored user (refreshed by get_user_info on every show
 * and on InitUserEvent), the banner of preference 125, the entrance grid of preference 127 (or the
 * six local defaults) and the shortcuts to messages, notices, settings, income, mentor binding and
 * support.
 */
public class UserCenterFragment extends MyFragment {

    /**
     * The fields from here down are filled by ButterKnife.bind in onCreateView and cleared by
     * unbind in onDestroyView, so they may be used only between those two calls.
     */
    View updateFlag;
    ScrollView content_scrollView;
    BadgerImageView badgerMessage;
    TextSwitcher messageSwitcher;
    ViewSwitcher messageViewSwitcher;
    RelativeLayout mActivityRelativeLayout;
    TextView mActivityTitleTextView;
    TextView balance_cold;
    TextView bindMentoringRelationship;
    CircleImageView userAvatar;
    TextView userIdText;
    TextView totalCold;
    TextView inviteCold;
    BadgerTextView gonggao_view;
    BGABanner mBgaBanner;
    FullyGridView entranceGridView;
    View message_order_layout;

    /**
     * Non-null exactly while the views are bound, and refreshUser's callback tests it before
     * touching any view.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life, not the view's, so an InitUserEvent that arrives
        // while the view is destroyed still saves the session through refreshUser.
        BusProvider.regist(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Preference 127 holds the entrance list as JSON; a missing or unparsable value gives
        // null, and an empty list also falls back to the defaults.
        ArrayList<UserCenterEntrance> entrances = JsonUtil.fromJsonList(Preference.getString(127), UserCenterEntrance.class);
        if (entrances == null || entrances.isEmpty()) {
            entrances = UserCenterEntrance.getDefaultEntrance();
        }
        // the high-price tasks entrance shows only while the server's gaojia_open (preference 81) is "1"
        boolean tasksOpen = "1".equals(Preference.getString(81));
        // Walks backwards so that removing item i never shifts an index still to be visited; e.g.
        // types [0, 8, 8] with tasks closed: i=2 removes, i=1 removes, i=0 stays, leaving [0].
        for (int i = entrances.size() - 1; i >= 0; i--) {
            if (entrances.get(i).type == 8 && !tasksOpen) {
                entrances.remove(i);
            }
        }
        UserCenterEntranceAdapter adapter = new UserCenterEntranceAdapter(getActivity(), entrances);
        // Only the entrance object is passed on; the view and position are ignored.
        adapter.setItemClickListener((view, position, entrance) -> onEntranceClick(entrance));
        entranceGridView.setAdapter(adapter);
        initBanner();
        // The new-user activity row shows only while the server has sent its page.
        String activityUrl = Preference.getString(112);
        mActivityRelativeLayout.setVisibility(TextUtils.isEmpty(activityUrl) ? View.GONE : View.VISIBLE);
        // activityUrl is captured as it was read here, so a later change to preference 112 is seen
        // only after the view is built again.
        mActivityRelativeLayout.setOnClickListener(v -> WebViewActivity.toWebViewActivity(getActivity(), true, true, null, activityUrl));
        message_order_layout.setVisibility(View.GONE);
        // Taps on the invite count go through onClick, whose tv_invite_cold case opens
        // TotalInviteActivity.
        inviteCold.setOnClickListener(this::onClick);
    }

    private void initBanner() {
        // Preference 125 holds the banners as JSON; with none, the banner is hidden and no views
        // are built.
        ArrayList<UserCenterBanner> banners = JsonUtil.fromJsonList(Preference.getString(125), UserCenterBanner.class);
        if (banners == null || banners.isEmpty()) {
            mBgaBanner.setVisibility(View.GONE);
            return;
        }
        ArrayList<View> views = new ArrayList<>();
        for (UserCenterBanner banner : banners) {
            // Inflated without attaching, because setViews below hands the whole list to the
            // banner.
            ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.bga_banner_item_image, mBgaBanner, false);
            ImageLoaderHelper.getInstance().loadImage(imageView, banner.image);
            // A banner without a url still shows but does nothing when tapped.
            if (!TextUtils.isEmpty(banner.url)) {
                imageView.setOnClickListener(v -> WebViewActivity.toWebViewActivity(getActivity(), true, true, banner.title, banner.url));
            }
            views.add(imageView);
        }
        mBgaBanner.setVisibility(View.VISIBLE);
        mBgaBanner.setViews(views);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the stored user straight away so the figures appear before the network reply,
        // which refreshUser then applies.
        showUser(App.getUser());
        // The upgrade dot shows whenever Beta holds upgrade info.
        updateFlag.setVisibility(Beta.getUpgradeInfo() != null ? View.VISIBLE : View.GONE);
        refreshUser();
    }

    @Subscribe
    public void onInitUserEvent(InitUserEvent event) {
        refreshUser();
    }

    private void refreshUser() {
        // The serialized user arrives as the response title; saveSession stores it, and showUser
        // then reads the user back through App.getUser.
        RxHttp.requestWithTagOnlyCallback(this, "get_user_info", (ResponseData responseData) -> {
            String userInfoData = responseData.title;
            // An empty title saves nothing and leaves the shown user unchanged.
            if (!TextUtils.isEmpty(userInfoData)) {
                SessionManager.getInstance().saveSession(userInfoData);
                // The reply can arrive after onDestroyView has set unbinder to null; then the
                // views are gone, and only the session is saved.
                if (unbinder != null) {
                    showUser(App.getUser());
                }
            }
        });
    }

    private void showUser(UserInfo user) {
        // With no user stored, the views keep whatever they showed before.
        if (user == null) {
            return;
        }
        balance_cold.setText(String.valueOf(user.money));
        // The user_id string resource formats userid into the label.
        userIdText.setText(App.getStr(R.string.user_id, user.userid));
        ImageLoaderHelper.getInstance().loadUserCover(userAvatar, user.avatar);
    }

    /**
     * Server entrances with a page open it; the rest go by type, in the order of the local
     * defaults: start earning, take apprentices, daily red packet, beginner guide, income, withdraw;
     * then the server's own: reward reading, red-packet list, high-price tasks.
     */
    private void onEntranceClick(UserCenterEntrance entrance) {
        // A url wins over the type, e.g. an entrance of type 5 with a url opens that page, not the
        // withdrawals screen.
        if (!TextUtils.isEmpty(entrance.url)) {
            WebViewActivity.toWebViewActivity(getActivity(), true, true, entrance.title, entrance.url);
            return;
        }
        switch (entrance.type) {
            case 0:
                // SelectPageEvent counts MainActivity's tabs from 1, so 1 is the news feed and 2
                // the invite page.
                BusProvider.post(new SelectPageEvent(1));
                break;
            case 1:
                BusProvider.post(new SelectPageEvent(2));
                break;
            case 2:
                startActivity(new Intent(getActivity(), RedPacketActivity.class));
                break;
            case 3:
                WebViewActivity.toWebViewActivity(getActivity(), true, true, entrance.title,
                        RequestUtils.buildUrl("http://www.share-site.example/user/startegy_wb", null));
                break;
            case 4:
                startActivity(new Intent(getActivity(), TotalIncomeActivity.class));
                break;
            case 5:
                startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                break;
            case 6:
                RewardNewsActivity.start(getActivity());
                break;
            case 7:
                startActivity(new Intent(getActivity(), RedPacketListActivity.class));
                break;
            case 8:
                startActivity(new Intent(getActivity(), HighPriceTaskActivity.class));
                break;
            // Types not listed here do nothing.
            default:
                break;
        }
    }

    /**
     * Picks the action by the tapped view's id; ids not listed do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                // The message icon opens MessageActivity with PARAMS1 1, and the notice view opens
                // it with 0.
                startActivity(new Intent(getActivity(), MessageActivity.class).putExtra(MessageActivity.PARAMS1, 1));
                break;
            case R.id.gonggao_view:
                startActivity(new Intent(getActivity(), MessageActivity.class).putExtra(MessageActivity.PARAMS1, 0));
                break;
            case R.id.bind_mentoring_relationship:
                startActivity(BindMentoringRelationshipActivity.getIntent(getActivity()));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.income_detail_view:
                startActivity(new Intent(getActivity(), TotalIncomeActivity.class));
                break;
            case R.id.tv_invite_cold:
                startActivity(new Intent(getActivity(), TotalInviteActivity.class));
                break;
            case R.id.contact_service_view:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the view fields, and setting unbinder to null tells refreshUser's late
        // replies to skip the views.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so that no event reaches the fragment once it is being
        // destroyed.
        BusProvider.unregist(this);
        super.onDestroy();
    }
}
