package com.sina.wabei.ui;

import android.os.Bundle;

import com.sina.wabei.click.FragmentSelectionListener;

/**
 * Base of the article fragments: a title-bar fragment that tells its host it is the selected
 * one, so the host hands Back presses to onBackPressed first.
 */
public abstract class BaseArticleFragment extends TitleBarFragment {

    /**
     * @return true when the press is consumed here
     */
    protected abstract boolean onBackPressed();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof FragmentSelectionListener) {
            ((FragmentSelectionListener) getActivity()).setSelectedFragment(this);
        }
    }
}
