/*
 * Shows the user's withdrawal records as a paged list fetched from "cash_list". Above the list is
 * a row of equal-width header labels from a string array, and a banner ad fills the bottom panel.
 * onCreate sets pull-up-only mode and loads page 1. loadList runs the request once App.userAction
 * supplies the user; the first success creates the adapter, and later ones append rows and advance
 * currentPage. Failures either show the error frame, hide the footer, or register a retry of the
 * failed page.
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
import com.sina.wabei.list.WithDrawAdapter;
import com.sina.wabei.model.WithDrawInfo;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.util.DensityUtils;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.listview.PullToRefreshBase;
import com.sina.wabei.widget.listview.PullToRefreshListView;

/**
 * 用户提现记录
 */

@TitleBarActivity.ToolBar(title = R.string.withdrawals_list)
public class UserWithdrawActivity extends TitleBarActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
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
     * Last page appended, starting at 1; it advances only on a successful append, so a failed page
     * is requested again on the next pull.
     */
    private int currentPage;
    private WithDrawAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        unbinder = ButterKnife.bind(this);
        frameView.setEmptyInfo(R.string.empty_withdraw_info);

        ((ListView) this.list.getRefreshableView()).setDividerHeight(0);
        // Only pull-up is active, so onPullDownToRefresh has nothing to do.
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list.setOnRefreshListener(this);

        String[] items = App.getStringArray(R.array.withdraw_title);
        for (int i = 0; i < items.length; i++) {
            String title = items[i];
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int p = DensityUtils.dpToPx(getApplicationContext(), 8);
            tv.setPadding(0, p, 0, p);
            tv.setText(title);
            // Weight 1 with zero width gives each title an equal share; three titles take a third
            // each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            tabLayout.addView(tv, params);
        }
        // The indeterminate indicator replaces the frame's spinner until a success or error
        // callback turns it off.
        frameView.setProgressShown(false);
        showIndeterminate(true);
        currentPage = 1;
        loadList(1);
        AdUtils.loadBannerAd(this, mBottomPanel);
    }

    private void loadList(final int page) {
        App.userAction(userInfo -> {
            RxHttp.requestListWithParams("cash_list", WithDrawInfo.class,
                    (list, isUpdate) -> {
                        showIndeterminate(false);
                        // On the first success currentPage stays 1, since page 1 came from
                        // onCreate; only appended pages increment it.
                        if (adapter == null) {
                            adapter = new WithDrawAdapter(getBaseContext(), list);
                            // The lambda's `list` parameter holds the new rows, so the view field
                            // is reached through `this`.
                            this.list.setAdapter(adapter);
                            frameView.setContainerShown(true);
                        } else {
                            adapter.addFootItemsNotify(list);
                            currentPage++;
                        }
                        this.list.setFooterShown(isUpdate);
                        if (this.list != null) {
                            this.list.onRefreshComplete();
                        }
                    }, (cacheShow, error) -> {
                        // In the error lambda nothing shadows the field, so `list` is the
                        // pull-to-refresh view itself.
                        if (list != null) {
                            list.onRefreshComplete();
                        }
                        showIndeterminate(false);
                        switch (error.statusCode) {
                            case 200001:
                                // For code 200001 the error frame appears only while no rows
                                // exist; otherwise just the load-more footer is hidden.
                                if (adapter == null) {
                                    frameView.setErrorShown(true);
                                } else {
                                    list.setFooterShown(false);
                                }
                                break;
                            default:
                                // The retry closes over the failed page, so tapping retry repeats
                                // that exact request.
                                frameView.setRepeatRunnable(() -> loadList(page));
                                break;
                        }
                    }, page);
        }, null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored until the first page has built the adapter; afterwards it asks for currentPage +
        // 1, e.g. page 2 after page 1.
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
