/*
 * Shows the user's invite income as a paged list fetched from "user_income_list" with the "invite"
 * parameter. Above the list is a row of equal-width header labels built from a string array, and a
 * banner ad fills the bottom panel. onCreate binds the views, allows only pull-up, and loads page
 * 1. loadList waits for App.userAction to supply the user, then creates the adapter on the first
 * success and appends later pages while advancing currentPage. On failure, code 200001 shows the
 * error frame or hides the footer, and any other code registers a retry of the same page.
 */
package com.sina.wabei.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.ad.AdUtils;
import com.sina.wabei.list.InviteAdapter;
import com.sina.wabei.model.IncomeInfo;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.util.DensityUtils;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.listview.PullToRefreshBase;
import com.sina.wabei.widget.listview.PullToRefreshListView;

/**
 * 总邀请收入界面
 */

@TitleBarActivity.ToolBar(title = R.string.user_total_invite)
public class TotalInviteActivity extends TitleBarActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private Unbinder unbinder;
    @BindView(R.id.ll_layout)
    LinearLayout tabLayout;
    @BindView(R.id.fv_frame)
    FrameView frameView;
    @BindView(R.id.pl_list)
    PullToRefreshListView list;
    @BindView(R.id.ll_bottom_panel)
    RelativeLayout mBottomPanel;
    /**
     * Number of the last page shown, starting at 1; it grows only when a later page is appended,
     * so a failed request for page 3 leaves it at 2 and the next pull asks for 3 again.
     */
    private int currentPage;
    private InviteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        unbinder = ButterKnife.bind(this);
        frameView.setEmptyInfo(R.string.empty_invite_info);

        ((ListView) this.list.getRefreshableView()).setDividerHeight(0);
        // Only the pull-up gesture is enabled, which is why onPullDownToRefresh can stay empty.
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list.setOnRefreshListener(this);

        String[] items = App.getStringArray(R.array.total_invite);
        for (int i = 0; i < items.length; i++) {
            String title = items[i];
            TextView tv = new TextView(this);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = DensityUtils.dpToPx(getApplicationContext(), 10);
            tv.setPadding(0, padding, 0, padding);
            tv.setText(title);
            // Zero width with weight 1 splits the row evenly, so four titles each get a quarter of
            // the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            tabLayout.addView(tv, params);
        }
        // The frame's own spinner is hidden and the activity's indeterminate indicator stands in
        // until the first callback clears it.
        frameView.setProgressShown(false);
        showIndeterminate(true);
        currentPage = 1;
        loadList(1);
        AdUtils.loadBannerAd(this, mBottomPanel);
    }

    private void loadList(final int page) {
        App.userAction(userInfo -> {
            RxHttp.requestListWithParams("user_income_list", IncomeInfo.class,
                    (list, isUpdate) -> {
                        showIndeterminate(false);
                        // The first success builds the adapter and leaves currentPage at 1,
                        // because onCreate already requested page 1.
                        if (adapter == null) {
                            adapter = new InviteAdapter(getBaseContext(), list);
                            // Inside this lambda `list` is the page of results, so the view field
                            // must be reached through `this`.
                            this.list.setAdapter(adapter);
                            frameView.setContainerShown(true);
                        } else {
                            adapter.addFootItemsNotify(list);
                            currentPage++;
                        }
                        this.list.setFooterShown(isUpdate);
                        this.list.onRefreshComplete();
                    }, (cacheShow, error) -> {
                        showIndeterminate(false);
                        // Here no lambda parameter shadows the field, so `list` is the view.
                        list.onRefreshComplete();
                        switch (error.statusCode) {
                            case 200001:
                                // With code 200001 and nothing loaded yet, the whole frame shows
                                // its error; once rows exist, only the load-more footer is hidden.
                                if (adapter == null) {
                                    frameView.setErrorShown(true);
                                } else {
                                    list.setFooterShown(false);
                                }
                                break;
                            default:
                                // The retry captures the failed page number, so a retry
                                // re-requests that page rather than the next one.
                                frameView.setRepeatRunnable(() -> loadList(page));
                                break;
                        }
                    }, "invite", page);
        }, null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulls before the first page arrives are ignored; after page 1, currentPage is 1 and page
        // 2 is requested.
        if (adapter != null) loadList(currentPage + 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
