package com.sina.wabei.ui;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the app's screens. A subclass may set a back action, which the hosting
 * activity runs when Back is pressed while this fragment is shown.
 */
public class MyFragment extends Fragment {

    private Runnable mOnBackListener;

    public void setOnBackListener(Runnable onBackListener) {
        mOnBackListener = onBackListener;
    }

    public Runnable getOnBackListener() {
        return mOnBackListener;
    }
}
