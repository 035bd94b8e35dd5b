/*
 * Shows the user's income records in a list that loads more pages on pull-up. onCreate builds a
 * row of equal-width header labels from a string array and requests page 1; each later pull-up
 * requests the next page. A successful response either creates the adapter (first page) or appends
 * rows and advances currentPage. A failure with the no-records status shows the empty view or
 * hides the footer; any other error installs a retry for the same page.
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
import com.sina.wabei.list.IncomeAdapter;
import com.sina.wabei.model.IncomeInfo;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.util.DensityUtils;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.listview.PullToRefreshBase;
import com.sina.wabei.widget.listview.PullToRefreshListView;

@TitleBarActivity.ToolBar(title = R.string.user_total_income)
public class TotalIncomeActivity extends TitleBarActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.pl_list)
    PullToRefreshListView list;
    @BindView(R.id.fv_frame)
    FrameView             frameView;
    @BindView(R.id.ll_layout)
    LinearLayout          tabLayout;
    @BindView(R.id.ll_bottom_panel)
    RelativeLayout mBottomPanel;

    private Unbinder       unbinder;
    private IncomeAdapter  adapter;
    /**
     * The last page whose rows have been shown. It starts at 1 and only moves forward when a later
     * page succeeds.
     */
    private int            currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        unbinder = ButterKnife.bind(this);

        frameView.setEmptyInfo(R.string.empty_income_info);

        ((ListView) list.getRefreshableView()).setDividerHeight(0);
        // Only pulling from the bottom triggers a load, and the pull-down handler does nothing.
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list.setOnRefreshListener(this);

        String[] totalIncomes = App.getStringArray(R.array.total_income);
        for (int i = 0; i < totalIncomes.length; i++) {
            String text = totalIncomes[i];
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int dp10 = DensityUtils.dpToPx(getApplicationContext(), 10);
            tv.setPadding(0, dp10, 0, dp10);
            tv.setText(text);
            // Width 0 with weight 1 splits the row evenly; with three labels, for example, each
            // takes a third.
            tabLayout.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        // The frame's own progress view is hidden, and the title bar spinner shows loading
        // instead.
        frameView.setProgressShown(false);
        showIndeterminate(true);
        currentPage = 1;
        loadList(currentPage);
        AdUtils.loadBannerAd(this, mBottomPanel);
    }

    private void loadList(final int page) {
        App.userAction(v -> {
            // The success callback receives the page's rows and a hasMore flag, which decides
            // whether the list footer is shown.
            RxHttp.requestListWithParams("user_income_list", IncomeInfo.class, (dt, hasMore) -> {
                showIndeterminate(false);
                if (adapter == null) {
                    // The first successful response creates the adapter. From then on the
                    // adapter's presence allows pull-up loads and makes errors hide the footer
                    // instead of showing the empty view.
                    list.setAdapter(adapter = new IncomeAdapter(getBaseContext(), dt));
                    frameView.setContainerShown(true);
                } else {
                    adapter.addFootItemsNotify(dt);
                    // Advanced only when rows are appended. A page 2 success moves it from 1 to 2;
                    // a failed page leaves it unchanged, so the next pull asks for the same page.
                    currentPage++;
                }
                list.setFooterShown(hasMore);
                if (list != null) list.onRefreshComplete();
            }, ((success, exception) -> {
                if (list != null) list.onRefreshComplete();
                showIndeterminate(false);
                switch (exception.statusCode) {
                    // server reports no (more) income records
                    case 200001:
                        if (adapter == null) {
                            frameView.setEmptyShown(true);
                        } else {
                            list.setFooterShown(false);
                        }
                        break;
                    default:
                        // The retry captures the failed page number, so running it requests that
                        // same page again.
                        frameView.setRepeatRunnable(() -> loadList(page));
                }
            }), "person", page);
        }, null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored until the first page has loaded; after that it asks for currentPage + 1.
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
