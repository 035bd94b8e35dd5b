package com.sina.wabei.ui.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.wabei.R;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.SplashFragment;

/**
 * Last guide page. Its start button marks the first open as done (flag 9), so later launches skip
 * the guide, and hands the splash container over to SplashFragment, as SplashActivity does once
 * the flag is set.
 */
public class GuideItem3Fragment extends Fragment {

    public static GuideItem3Fragment newInstance() {
        return new GuideItem3Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide3_item, container, false);
        view.findViewById(R.id.iv_start).setOnClickListener(v -> {
            Preference.setBoolean(9, true);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new SplashFragment()).commit();
        });
        return view;
    }
}
