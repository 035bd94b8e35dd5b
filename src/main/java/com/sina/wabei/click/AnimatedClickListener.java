/*
 * Wraps a click listener: each click first starts the view animation from AnimationUtils, then
 * forwards to the wrapped listener if it is not null.
 */
package com.sina.wabei.click;

import android.view.View;

import com.sina.wabei.anim.AnimationUtils;

public class AnimatedClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;

    public AnimatedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        AnimationUtils.startViewImageAnim(v);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
