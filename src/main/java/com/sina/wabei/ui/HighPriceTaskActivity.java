/*
 * Shows a list of high-price tasks fetched from the server, with a bottom button that either
 * launches or offers to install an external app. Every onResume calls loadData, which waits for
 * user info through App.userAction and then requests "gaojia_list". The success callback adds a
 * notice header if none exists yet, fills or refreshes the adapter, takes the download url from
 * the first task group and rebuilds the bottom button. Item clicks dispatch on task_type. The
 * error callback shows a retry or empty state only while nothing is listed.
 */
package com.sina.wabei.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.list.HighPriceTaskAdapter;
import com.sina.wabei.model.HighPriceTask;
import com.sina.wabei.model.HighPriceTaskList;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.util.DensityUtils;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.ZsalaryInstallHelper;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.TitleBar;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;

@TitleBarActivity.ToolBar(title= R.string.high_price_task)
public class HighPriceTaskActivity extends TitleBarActivity {

    @BindView(R.id.lv_high_price_task)
    ListView highPriceTaskRView;

    @BindView(R.id.fv_frame)
    FrameView frameView;

    @BindView(R.id.tv_open_or_install)
    TextView mOpenOrInstallTextView;

    HighPriceTaskAdapter adapter;
    /**
     * Adapter index of the last clicked task, with header rows excluded. After a reload it is used
     * to scroll back to that task.
     */
    int selectPositon;
    /**
     * Download url from the first task group of the latest response. It is passed to every
     * promptInstallZsalary call and stays null until a load returns groups.
     */
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_high_price_task);
        ButterKnife.bind(this);
        TitleBar bar = getTitleBar();
        bar.setDivideGravity(8);
        bar.setDivideColor(App.getResourcesColor(R.color.red));
        // Progress stays visible until a successful load calls setContainerShown.
        frameView.setProgressShown(true);
    }

    /**
     * The first call, with false, picks the branch: true leads to a launch, and false leads to a
     * second call with true and the current url.
     */
    public void start() {
        if (ZsalaryInstallHelper.promptInstallZsalary(this, false, url)) {
            AppUtil.launchZsalary(this);
        } else {
            ZsalaryInstallHelper.promptInstallZsalary(this, true, url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Runs after every successful load, so the label and click action follow the latest url.
     */
    void initBottomText() {
        if (ZsalaryInstallHelper.promptInstallZsalary(this, false, url)) {
            mOpenOrInstallTextView.setText(R.string.open_zsalary_new_tip);
            mOpenOrInstallTextView.setOnClickListener(v->AppUtil.launchZsalary(this));
        } else {
            mOpenOrInstallTextView.setText(R.string.install_zsalary_new_tip);
            mOpenOrInstallTextView.setOnClickListener(v -> { ZsalaryInstallHelper.promptInstallZsalary(this, true, url); });
        }
    }

    public void loadData() {
        if (!App.isDebug()) {
            ShareConfigLoader.fetchShareConfig("0");
        }
        App.userAction(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                RxHttp.requestMapWithTag(this, "gaojia_list", data -> {
                    Map map = (Map) data;
                    String notice = (String)map.get("notice");
                    if (!TextUtils.isEmpty(notice)) {
                        // The header is added only when none exists, so repeated loads don't stack
                        // notices; a later, different notice does not replace the first one.
                        if (highPriceTaskRView.getHeaderViewsCount() == 0) {
                            highPriceTaskRView.addHeaderView(getNoticeHeader(HighPriceTaskActivity.this, notice));
                        }
                    }
                    ArrayList<HighPriceTaskList> taskList = JsonUtil.fromJsonList((String)map.get("items"), HighPriceTaskList.class);
                    ArrayList<HighPriceTask> tasks = new ArrayList<>();
                    // Only the first group is read. With no groups, tasks stays empty and url
                    // keeps its previous value.
                    if (taskList != null && !taskList.isEmpty()) {
                        tasks = taskList.get(0).getList();
                        url = taskList.get(0).getZx_dow_url();
                    }
                    initBottomText();
                    if (adapter == null) {
                        adapter = new HighPriceTaskAdapter(HighPriceTaskActivity.this, tasks);
                        highPriceTaskRView.setAdapter(adapter);
                    } else {
                        adapter.swapItems(tasks);
                        // Scroll is restored only while the stored index fits the new list; for
                        // example, index 5 with 3 tasks skips setSelection.
                        if (tasks != null && tasks.size() > selectPositon) {
                            highPriceTaskRView.setSelection(selectPositon);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    highPriceTaskRView.setOnItemClickListener((parent, view, position, id) -> {
                        // ListView positions include header rows, so with one notice header a
                        // click at position 3 maps to adapter item 2.
                        selectPositon = position - highPriceTaskRView.getHeaderViewsCount();
                        HighPriceTask task = (HighPriceTask)adapter.getItem(selectPositon);
                        if (task == null) {
                            return;
                        }
                        // Type 1 opens task.content in a web view, type 2 opens the share screen
                        // with the whole task, and any other type does nothing.
                        switch (task.task_type) {
                            case 1:
                                WebViewActivity.toWebViewActivity(HighPriceTaskActivity.this, "分享详情", task.content);
                                break;
                            case 2:
                                ShareAdvertorialActivity.go(HighPriceTaskActivity.this, task);
                                break;
                            default:
                                break;
                        }
                    });
                    frameView.setContainerShown(true);
                }, (tag, args) -> {
                    switch (args.statusCode) {
                        // The retry action is set only when nothing is shown yet, so a failed
                        // refresh keeps the current list visible.
                        case -1:
                            if (adapter == null || adapter.isEmpty()) {
                                frameView.setRepeatRunnable(() -> {
                                    loadData();
                                });
                            }
                            break;
                        // The empty state is shown only when no items are listed; status codes
                        // other than these two change nothing.
                        case 200001:
                            if (adapter == null || adapter.isEmpty()) {
                                frameView.setEmptyShown(true);
                            }
                            break;
                    }
                });
            }
        });
    }

    /**
     * Builds a centered, full-width list row with 10dp padding on every side, used as the notice
     * header.
     */
    TextView getNoticeHeader(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtils.dpToPx(context, 10.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(12);
        textView.setTextColor(context.getResources().getColor(R.color.light_blue));
        textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }
}
