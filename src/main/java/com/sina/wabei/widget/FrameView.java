package com.sina.wabei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.wabei.R;

/**
 * Frame over the content children given in the layout: it shows either the content or one of a
 * progress, an empty and an error view. It starts with the progress view. A tap on the error
 * view shows the progress and runs the last repeat runnable; a tap on the empty view goes to the
 * empty listener. The setXShown methods fade the view in, the showX methods switch at once.
 */
public class FrameView extends FrameLayout {
    private final LinearLayout progressView;
    private final TextView emptyView;
    private final TextView errorView;
    private Runnable repeatRunnable;
    private View.OnClickListener emptyListener;

    public FrameView(Context context) {
        this(context, null);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new LinearLayout(context);
        progressView.setOrientation(LinearLayout.VERTICAL);
        progressView.setGravity(Gravity.CENTER);
        progressView.addView(new ProgressBar(context));
        TextView progressText = new TextView(context);
        progressText.setText(R.string.loading);
        progressView.addView(progressText);
        emptyView = createInfoView(context, R.string.frame_empty_info);
        emptyView.setOnClickListener(v -> {
            if (emptyListener != null) emptyListener.onClick(v);
        });
        errorView = createInfoView(context, R.string.network_error);
        errorView.setOnClickListener(v -> {
            if (repeatRunnable != null) {
                setProgressShown(true);
                repeatRunnable.run();
            }
        });
    }

    private TextView createInfoView(Context context, int textRes) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(textRes);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's own children are the content; they stay hidden until the container is
        // shown.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private boolean isFrameView(View view) {
        return view == progressView || view == emptyView || view == errorView;
    }

    /**
     * Shown: the target (null = the content) becomes visible and everything else is hidden.
     * Hidden: only the target is hidden.
     */
    private void show(View target, boolean shown, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isTarget = target == null ? !isFrameView(child) : child == target;
            if (isTarget) {
                boolean wasShown = child.getVisibility() == View.VISIBLE;
                child.setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown && animate && !wasShown) {
                    AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                    fadeIn.setDuration(300);
                    child.startAnimation(fadeIn);
                }
            } else if (shown) {
                child.setVisibility(View.GONE);
            }
        }
    }

    public void setContainerShown(boolean shown) {
        show(null, shown, true);
    }

    public void showContainer(boolean shown) {
        show(null, shown, false);
    }

    public void setProgressShown(boolean shown) {
        show(progressView, shown, true);
    }

    public void setEmptyShown(boolean shown) {
        show(emptyView, shown, true);
    }

    public void showEmpty(boolean shown) {
        show(emptyView, shown, false);
    }

    public void setErrorShown(boolean shown) {
        show(errorView, shown, true);
    }

    public void showNetworkError() {
        errorView.setText(R.string.network_error);
        show(errorView, true, true);
    }

    public void setEmptyInfo(int textRes) {
        emptyView.setText(textRes);
    }

    public void setEmptyListener(View.OnClickListener listener) {
        emptyListener = listener;
    }

    /** shows the error view with the repeat text; a tap on it runs the runnable */
    public void setRepeatRunnable(Runnable runnable) {
        repeatRunnable = runnable;
        errorView.setText(R.string.repeat_try);
        show(errorView, true, true);
    }
}
