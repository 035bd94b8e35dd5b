/*
 * Helpers that branch on whether the SDK level is 11 or lower: passing that flag to a callback,
 * running a callback once the view has been laid out with a non-zero width, and showing or hiding
 * a view with a fade.
 */
package com.sina.wabei.util;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtil {
    public static void invokeOnSdk(SdkCallback callback) {
        if (callback != null) {
            callback.action(11 >= android.os.Build.VERSION.SDK_INT, android.os.Build.VERSION.SDK_INT);
        }
    }

    public static void onLayoutReady(final View view, final SdkCallback callback) {
        if (callback != null) {
            final boolean leSdk11 = 11 >= android.os.Build.VERSION.SDK_INT;
            if (leSdk11) {
                callback.action(leSdk11, android.os.Build.VERSION.SDK_INT);
            } else {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Layout passes with zero width are ignored; the first with a width
                        // removes the listener, so the callback runs only once.
                        if (view.getWidth() != 0) {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            callback.action(leSdk11, android.os.Build.VERSION.SDK_INT);
                        }
                    }
                });
            }
        }
    }

    public static void setVisibleAnimated(@NonNull final View view, final boolean visible) {
        // Despite the name this is true at SDK 11 or lower, where visibility is set without
        // animation.
        boolean isOver11 = 11 >= android.os.Build.VERSION.SDK_INT;
        if (isOver11) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        // The view is made visible first so a fade-in can be seen; the 300 ms alpha animation ends
        // by setting GONE after a fade-out.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view).alpha(visible ? 1 : 0).setDuration(300)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View v) {
                        v.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                });
    }

    public interface SdkCallback {
        /**
         * @param isSdk11 whether the SDK level is at most 11
         * @param sdkInt current SDK level
         */
        void action(boolean isSdk11, int sdkInt);
    }

}
