package com.sina.wabei.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.wabei.R;

/**
 * ListView with a footer that loads the next page. While the footer is shown it reads "loading"
 * and scrolling to it asks the listener for the next page; setFooterTryListener turns it into a
 * retry text that runs the given runnable when tapped; setFooterShown(false) hides it and stops
 * the paging.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private final LinearLayout footerView;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private boolean footerShown = true;
    private Runnable footerTryListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout footer = new LinearLayout(context);
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(padding, padding, padding, padding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerView.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        footerView.addView(footerText);
        footer.addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerView.setOnClickListener(v -> {
            if (footerTryListener != null) {
                Runnable tryListener = footerTryListener;
                setFooterShown(true);
                tryListener.run();
            }
        });
        getRefreshableView().addFooterView(footer, null, false);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer is the last row, so it is in view when the last row is.
                if (footerShown && footerTryListener == null && view.getAdapter() != null
                        && totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onReachEnd();
                }
            }
        });
        setFooterShown(true);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setFooterShown(boolean shown) {
        footerShown = shown;
        footerTryListener = null;
        footerView.setVisibility(shown ? View.VISIBLE : View.GONE);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.loading);
    }

    /** shows the retry text on the footer; a tap runs tryListener */
    public void setFooterTryListener(Runnable tryListener) {
        footerTryListener = tryListener;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.repeat_try);
    }
}
