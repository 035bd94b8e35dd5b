/*
 * Serves a ViewPager an editable in-memory list of fragments with optional titles. Fragments and
 * titles are two parallel lists that swapFragments, addChannel and removeFragmentsFrom edit
 * together; titles are left alone when the list is empty. getItemPosition always returns
 * POSITION_NONE, so after an edit and notifyDataSetChanged every page is rebuilt from the current
 * list.
 */
package com.sina.wabei.list;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.sina.wabei.model.ChannelItem;
import com.sina.wabei.ui.home.NewsListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles;

    public SimpleFragmentStatePagerAdapter(FragmentManager fm, Fragment[] items) {
        this(fm, items, null);
    }

    public SimpleFragmentStatePagerAdapter(FragmentManager fm, Fragment[] items, String[] titles) {
        super(fm);
        fragments.addAll(Arrays.asList(items));
        this.titles = new ArrayList<String>();
        // Without titles the list stays empty, and getPageTitle falls back to the superclass.
        if (titles != null) this.titles.addAll(Arrays.asList(titles));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles exist there must be one per fragment position, or get throws
        // IndexOutOfBoundsException.
        return !titles.isEmpty() ? titles.get(position) : super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void swapFragments(int position, int position2) {
        // Swaps in one expression: the inner set puts the item at position into position2 and
        // returns the old position2 item, which the outer set stores at position. E.g. [A,B,C]
        // with 0 and 2 gives [C,B,A].
        fragments.set(position, fragments.set(position2, fragments.get(position)));
        if (!titles.isEmpty()) {
            titles.set(position, titles.set(position2, titles.get(position)));
        }
    }

    public void addChannel(int position, ChannelItem item) {
        // Inserts a NewsListFragment built from the channel id and name, shifting later pages
        // right.
        fragments.add(position, NewsListFragment.newInstance(String.valueOf(item.id), item.name));
        if (!titles.isEmpty()) titles.add(position, item.name);
    }

    public void removeFragmentsFrom(int posittion) {
        // Removing at the same index repeatedly drops everything from that index on; an index at
        // or past the end removes nothing.
        while (posittion < fragments.size()) {
            fragments.remove(posittion);
        }
        while (posittion < titles.size()) {
            titles.remove(posittion);
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        /* saved fragment state is not restored */
    }
}
