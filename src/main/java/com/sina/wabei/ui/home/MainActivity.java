package com.sina.wabei.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.event.InitUserEvent;
import com.sina.wabei.event.SelectPageEvent;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.MyActivity;
import com.sina.wabei.ui.MyFragment;
import com.sina.wabei.ui.WebViewFragment;
import com.sina.wabei.util.RedPacketHelper;
import com.sina.wabei.util.SessionManager;
import com.sina.wabei.util.ToastUtils;
import com.squareup.otto.Subscribe;

/**
 * Main screen: a bottom bar of three tabs, numbered from 1 as the "index" extra and SelectPageEvent
 * count them: 1 the news feed, 2 the take-apprentice (invite) page, 3 the user centre. It also
 * shows the new-user red packet banner.
 */
public class MainActivity extends MyActivity {
    private static final String[] TAGS = {"news", "master", "user"};

    LinearLayout mTabBar;
    private final Fragment[] mFragments = new Fragment[TAGS.length];
    private int mCurrentPage;
    private Unbinder unbinder;
    private long mLastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        addTab(1, R.string.home_tab_news, R.drawable.page_making_selector);
        addTab(2, R.string.making_money, R.drawable.page_master_selector);
        addTab(3, R.string.user_center, R.drawable.page_user_center_selector);
        // Fragments kept by the manager across recreation are reused.
        for (int i = 0; i < TAGS.length; i++) {
            mFragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
        }
        selectPage(getIntent().getIntExtra("index", 1));
        RedPacketHelper.bindRedPacketViews(this);
    }

    private void addTab(int page, int title, int icon) {
        View indicator = LayoutInflater.from(this).inflate(R.layout.main_tab_item, mTabBar, false);
        ((ImageView) indicator.findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) indicator.findViewById(R.id.tv_tab)).setText(title);
        indicator.setOnClickListener(v -> selectPage(page));
        mTabBar.addView(indicator);
    }

    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return new NewsFragment();
            case 1:
                return WebViewFragment.newInstance(false, false, App.getStr(R.string.making_money),
                        RequestUtils.buildUrl("http://www.server.example/invite/wb", null));
            default:
                return new UserCenterFragment();
        }
    }

    /**
     * Shows the page's fragment (made on first use) and hides the others.
     *
     * @param page 1-based tab number; out-of-range numbers are ignored
     */
    private void selectPage(int page) {
        if (page < 1 || page > TAGS.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            boolean selected = i == page - 1;
            if (selected && mFragments[i] == null) {
                mFragments[i] = createPage(i);
                transaction.add(R.id.fragment_container, mFragments[i], TAGS[i]);
            } else if (selected) {
                transaction.show(mFragments[i]);
            } else if (mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
            mTabBar.getChildAt(i).setSelected(selected);
        }
        transaction.commitAllowingStateLoss();
        mCurrentPage = page;
    }

    @Subscribe
    public void onSelectPageEvent(SelectPageEvent event) {
        selectPage(event.page);
    }

    /**
     * Stores the user the server has now (a taken new-user packet sets is_newred), whichever tab
     * is open, so the next main screen's banner follows it. Once the user centre exists, it fetches,
     * stores and shows the user itself.
     */
    @Subscribe
    public void onInitUserEvent(InitUserEvent event) {
        if (mFragments[2] != null) return;
        RxHttp.requestWithTagOnlyCallback(null, "get_user_info", data -> {
            if (!TextUtils.isEmpty(data.title)) {
                SessionManager.getInstance().saveSession(data.title);
            }
        });
    }

    /**
     * The shown tab's back action runs first; the app closes on a second Back within two seconds.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = mFragments[mCurrentPage - 1];
        if (fragment instanceof MyFragment && ((MyFragment) fragment).getOnBackListener() != null) {
            ((MyFragment) fragment).getOnBackListener().run();
        }
        long now = System.currentTimeMillis();
        if (now - mLastBackTime > 2000) {
            mLastBackTime = now;
            ToastUtils.showToastRes(R.string.continue_exit);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
