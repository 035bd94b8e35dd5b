/*
 * Supplies the first guide page as a fragment whose view is only the fixed layout
 * fragment_guide1_item; it keeps no state and takes no arguments.
 */
package com.sina.wabei.ui.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.wabei.R;

/**
 * Guide page 1 of 3: a full-screen picture.
 */
public class GuideItem1Fragment extends Fragment {

    public static GuideItem1Fragment newInstance() {
        return new GuideItem1Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to container to the fragment manager.
        return inflater.inflate(R.layout.fragment_guide1_item, container, false);
    }
}
