/*
 * Shows a three-page swipeable guide. onCreateView inflates the layout and binds the pager and
 * indicator. The activity-ready callback then builds the page fragments, gives them to a pager
 * adapter backed by the child fragment manager, and links the indicator to the pager.
 * onDestroyView releases the bindings, so the pager and indicator fields are only set between
 * those two callbacks.
 */
package com.sina.wabei.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.R;
import com.sina.wabei.list.GuideViewPagerAdapter;
import com.sina.wabei.ui.guide.GuideItem1Fragment;
import com.sina.wabei.ui.guide.GuideItem2Fragment;
import com.sina.wabei.ui.guide.GuideItem3Fragment;
import com.sina.wabei.widget.indicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class SplashGuideFragment extends MyFragment {

    /**
     * Rebuilt on every onActivityCreated call, and the order of the list is the swipe order of the
     * pages.
     */
    private List<Fragment> mFragmentList;
    @BindView(R.id.vp_pager)
    ViewPager                          mViewPager;
    @BindView(R.id.vi_indicator)
    ViewPagerIndicator                 mIndicator;
    private Unbinder                   unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_guide, container, false);
        // This must run before onActivityCreated, which reads mViewPager and mIndicator; until
        // then both fields are null.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(GuideItem1Fragment.newInstance());
        mFragmentList.add(GuideItem2Fragment.newInstance());
        mFragmentList.add(GuideItem3Fragment.newInstance());
        // The child manager ties the page fragments to this fragment's lifecycle rather than to
        // the activity's.
        FragmentManager fragmengs = getChildFragmentManager();
        mViewPager.setAdapter(new GuideViewPagerAdapter(fragmengs, mFragmentList));
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second onDestroyView harmless, because unbinding an
        // already-cleared binding throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
