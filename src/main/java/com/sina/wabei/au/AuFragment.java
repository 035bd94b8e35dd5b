/*
 * Binds AuHelper against the fragment's view in onViewCreated, once that view exists, and unbinds
 * in onDestroyView, so the binding lasts as long as that view.
 */
package com.sina.wabei.au;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class AuFragment extends Fragment {

    private AuHelper.Binding binding;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = AuHelper.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        binding.unbind();
        super.onDestroyView();
    }

}
