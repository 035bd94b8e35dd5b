package com.sina.wabei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zallerio.recyclerlibrary.Mode;
import com.zallerio.recyclerlibrary.PullToRefreshRecyclerView;
import com.zallerio.recyclerlibrary.anim.ListItemAnimator;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.ad.AdUtils;
import com.sina.wabei.list.AppMessageAdapter;
import com.sina.wabei.model.AppMessage;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.widget.FrameView;

import java.util.ArrayList;

/**
 * Lists messages of one type, loaded page by page from "message_list". Pulling at the end of the
 * list loads the next page.
 */
public class MessageListFragment extends MyFragment {

    private static final String PARAMS1 = "type";
    public static final int NOTIFY_ITEM = 1;
    public static final int MESSAGE_ITEM = 2;

    private int type;
    private int requestPage;

    private Unbinder unbinder;
    private MessageActivity activity;
    private AppMessageAdapter adapter;
    @BindView(R.id.fv_frame)
    FrameView frameView;
    @BindView(R.id.lv_home_list)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.ll_bottom_panel)
    RelativeLayout mBottomPanel;

    public static Fragment newInstance( final int type) {
        Fragment fragment = new MessageListFragment();
        Bundle params = new Bundle();
        params.putInt(PARAMS1, type);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to 1 when the key is absent. With no arguments at all, type stays 0.
            type = bundle.getInt(PARAMS1, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after bind because mBottomPanel is only set by ButterKnife.bind.
        AdUtils.loadBannerAd(getActivity(), mBottomPanel);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MessageActivity, or this cast throws. The field is set here, before
        // onResume, which reads it.
        activity = (MessageActivity) getActivity();

        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Pulls come from the end, so this listener loads the next page (requestPage already
        // advanced), not a refresh of page 1.
        recyclerView.setRefreshMode(Mode.PULL_FROM_END);
        recyclerView.setOnPullDownToRefreshListener(() -> {
            loadData(requestPage);
        });
        recyclerView.setFooterBackgroundColor(App.getResourcesColor(R.color.app_bg));

        frameView.setProgressShown(true);
        // Paging starts at 1. Each successful load advances the field by one.
        requestPage = 1;
        loadData(requestPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHasUnReadMessage();
    }

    /**
     * The parameter shadows the field. Errors retry this same page; only success moves the field
     * on.
     */
    public void loadData(final int requestPage) {
        RxHttp.requestWithParams("message_list", responseData -> {
            final ArrayList<AppMessage> items = JsonUtil.fromJsonList(responseData.extras.get("items"), AppMessage.class);
            final boolean isMore = "1".equals(responseData.extras.get("is_next"));
            // A detached fragment has no activity, so the response is dropped without touching
            // views.
            if (getActivity() != null) {
                // The first successful response creates the adapter and the click handler; later
                // pages are appended.
                if (adapter == null) {
                    adapter = new AppMessageAdapter(getActivity(), items, type);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setOnItemClickListener((view, position) -> {
                        AppMessage message = adapter.getItem(position);
                        // Only items with can_view 1 react to a click. A non-empty url opens the
                        // web view, otherwise the detail screen.
                        if (message.can_view == 1) {
                            if (!TextUtils.isEmpty(message.url)) {
                                WebViewActivity.toWebViewActivity(getActivity(), true, false, message.title, message.url);
                            } else {
                                Intent detail = new Intent(getContext(), MessageDetailActivity.class);
                                detail.putExtra("item", message);
                                startActivity(detail);
                            }
                            // Marks the message read on the server and locally, then redraws so
                            // the unread state clears at once.
                            updateMessageStatus(message.id);
                            message.is_new = "0";
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (adapter != null) {
                        adapter.addAll(items);
                    }
                }

                // Example: loading page 2 sets the field to 3 for the next pull.
                this.requestPage = requestPage + 1;
                frameView.setContainerShown(true);
                recyclerView.onRefreshComplete();

                // A missing is_next counts as no more pages.
                if (!isMore) {
                    recyclerView.setFooterComplete();
                }
            }
        }, (isRequestThroughCache, throwable) -> {
            // With nothing shown yet, errors go to the full-screen frame (retry, or empty view for
            // 200001). Otherwise they go to the list footer.
            switch (throwable.statusCode) {
                case -1:
                    if (adapter == null || adapter.isEmpty()) {
                        frameView.setRepeatRunnable(() -> loadData(requestPage));
                    }
                    break;
                case 200001:
                    if (adapter == null || adapter.isEmpty()) {
                        frameView.setEmptyShown(true);
                    } else {
                        // 已经加载完成
                        recyclerView.setFooterComplete();
                    }
                    break;
                default:
                    if (adapter == null || adapter.isEmpty()) {
                        frameView.setRepeatRunnable(() -> loadData(requestPage));
                    } else {
                        recyclerView.setFooterRetryListener(view -> loadData(requestPage));
                    }
                    break;
            }
            // Once an adapter exists, every error ends with a footer retry of the same page,
            // replacing any listener set above.
            if (adapter != null) {
                recyclerView.setFooterRetryListener(view -> loadData(requestPage));
            }
        }, type, requestPage);
    }

    /**
     * Requests page "1" only to read top_is_new and toggle this tab's unread mark. Errors are
     * ignored.
     */
    private void getHasUnReadMessage() {
        RxHttp.requestWithParams("message_list", responseData -> {
            boolean hasUnread = "1".equals(responseData.extras.get("top_is_new"));
            // Tab index is type - 1: NOTIFY_ITEM (1) maps to tab 0, MESSAGE_ITEM (2) to tab 1.
            activity.pagerSlidingTabStrip.setTabBadgeVisibility(type - 1, hasUnread ? View.VISIBLE : View.GONE);
        }, (isRequestThroughCache, throwable) -> {
        }, type, "1");
    }

    /**
     * Fire-and-forget; the response is ignored and the request is tagged with this fragment.
     */
    private void updateMessageStatus(final int id) {
        RxHttp.requestWithTagOnly(this, "udpate_message_status", responseData -> {
        }, id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
