/*
 * Serves fragments from a list kept by reference: the page count is the list's size and position n
 * returns element n, so the list must be non-null and every position in range.
 */
package com.sina.wabei.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GuideViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public GuideViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
