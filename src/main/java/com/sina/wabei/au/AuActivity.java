/*
 * Ties an AuHelper binding to the activity's content view. Each setContentView overload binds
 * after the superclass has installed the view, and onDestroy unbinds before the superclass tears
 * down, so a content view must have been set first.
 */
package com.sina.wabei.au;

import android.app.Activity;
import android.view.View;

public class AuActivity extends Activity {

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
