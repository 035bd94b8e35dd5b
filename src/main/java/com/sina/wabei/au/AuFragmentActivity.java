/*
 * Gives a support FragmentActivity the same binding lifecycle as AuActivity: it binds after either
 * setContentView overload and unbinds in onDestroy. That unbind expects one of those overloads to
 * have run.
 */
package com.sina.wabei.au;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class AuFragmentActivity extends FragmentActivity {

    private AuHelper.Binding binding;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        binding = AuHelper.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        binding = AuHelper.bind(this);
    }

    @Override
    protected void onDestroy() {
        binding.unbind();
        super.onDestroy();
    }

}
