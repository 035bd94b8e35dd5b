package com.sina.wabei.au;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the ButterKnife-annotated views of an activity or fragment; the Binding undoes it.
 */
public class AuHelper {

    public interface Binding {
        void unbind();
    }

    public static Binding bind(Activity target) {
        return ButterKnife.bind(target)::unbind;
    }

    public static Binding bind(Object target, View source) {
        return ButterKnife.bind(target, source)::unbind;
    }
}
