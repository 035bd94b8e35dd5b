/*
 * Hosts two message list pages in a ViewPager with a sliding tab strip, opening on the page given
 * by the "index" extra. Leaving the screen either finishes normally or restarts the app, depending
 * on the "isRun" extra. Destroying the screen sends a status update request whose result is
 * ignored.
 */
package com.sina.wabei.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.list.SimpleFragmentStatePagerAdapter;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.widget.PagerSlidingTabStrip;

@TitleBarActivity.ToolBar(title=R.string.message_center)
public class MessageActivity extends TitleBarActivity {

    @BindView(R.id.ps_sliding)
    PagerSlidingTabStrip pagerSlidingTabStrip;

    @BindView(R.id.vp_pager)
    ViewPager viewPager;

    private Unbinder unbinder;
    private boolean isAppRuning;

    public static final String PARAMS1 = "index";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message);
        unbinder = ButterKnife.bind(this);
        // Defaults to true, so an intent without this extra finishes like a normal activity.
        isAppRuning = getIntent().getBooleanExtra("isRun", true);
        SimpleFragmentStatePagerAdapter adapter = new SimpleFragmentStatePagerAdapter(getSupportFragmentManager(),
                new Fragment[]{MessageListFragment.newInstance(1), MessageListFragment.newInstance(2)},
                App.getStringArray(R.array.notify_items));
        viewPager.setAdapter(adapter);
        // The starting page is set only after the strip reports its views loaded, without
        // animation; the index defaults to 0.
        pagerSlidingTabStrip.setOnViewLoadListener(s-> {
            viewPager.setCurrentItem(getIntent().getIntExtra(PARAMS1, 0), false);
        });
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting page 1 hides the badge on tab 0, and nothing here shows that badge
                // again.
                if (position == 1) {
                    pagerSlidingTabStrip.setTabBadgeVisibility(0, View.GONE);
                }
            }
        });
    }

    @Override
    public void finish() {
        if (isAppRuning) {
            super.finish();
        } else {
            AppUtil.restartApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fires on every destroy, after the superclass has run.
        updateNotifiyStatus();
    }

    private void updateNotifiyStatus() {
        RxHttp.requestWithTagOnlyCallback(this, "update_notifiy_status", data->{});
    }
}
