/*
 * Fills an ArticleDetailFragment's view fields from a layout source and later clears them. The
 * constructor looks up each view by id through the Finder. unbind nulls the same six fields and
 * drops the target, so a second unbind call fails.
 */
package com.sina.wabei.ui;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.wabei.R;
import com.sina.wabei.widget.SwipeLayout;

public class ArticleDetailFragment_ViewBinding<T extends ArticleDetailFragment> implements Unbinder {
    protected T target;

    public ArticleDetailFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another class; the
        // quoted field description goes into that error.
        target.mLayout = finder.findRequiredViewAsType(source, R.id.sl_layout, "field 'mLayout'", SwipeLayout.class);
        target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BridgeWebView.class);
        target.mProgressBar = finder.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mBottomPanel = finder.findRequiredViewAsType(source, R.id.ll_bottom_panel, "field 'mBottomPanel'", RelativeLayout.class);
        // share_layout is fetched as a plain View, so no type check applies to it.
        target.share_layout = finder.findRequiredView(source, R.id.share_layout, "field 'share_layout'");
        target.share_bottom_hintView = finder.findRequiredViewAsType(source, R.id.share_bottom_hint_textView, "field 'share_bottom_hintView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as a bound flag: it becomes null only once unbind has run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mLayout = null;
        target.mWebView = null;
        target.mProgressBar = null;
        target.mBottomPanel = null;
        target.share_layout = null;
        target.share_bottom_hintView = null;
        this.target = null;
    }
}
