/*
 * Keeps one AnimValue per view in a weak-keyed map, created on first lookup; an entry goes when
 * remove is called or once its view is no longer strongly reachable.
 */
package com.sina.wabei.anim;

import android.view.View;

import java.util.WeakHashMap;

public class ViewAnimHolder {

    private static final WeakHashMap<View, AnimValue<Void>> animViews = new WeakHashMap<>();

    public static AnimValue<Void> getAnimValue(View view) {
        AnimValue<Void> animValue = animViews.get(view);
        if (animValue == null) {
            animValue = new AnimValue<>();
            animViews.put(view, animValue);
        }
        return animValue;
    }

    public static void remove(View view) {
        animViews.remove(view);
    }

}
