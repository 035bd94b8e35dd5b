/*
 * Looks up the frame view, bridge web view, progress bar and top and bottom panels of a
 * WebViewFragment, stores them in its fields, and clears them again on unbind.
 */
package com.sina.wabei.ui;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.wabei.R;
import com.sina.wabei.widget.FrameView;

public class WebViewFragment_ViewBinding<T extends WebViewFragment> implements Unbinder {
  protected T target;

  public WebViewFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist and to match the given class; the quoted field name
    // is what ButterKnife reports when it does not.
    target.mFrameView = finder.findRequiredViewAsType(source, R.id.fv_frame, "field 'mFrameView'", FrameView.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BridgeWebView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mBottomPanel = finder.findRequiredViewAsType(source, R.id.ll_bottom_panel, "field 'mBottomPanel'", RelativeLayout.class);
    target.mTopPanel = finder.findRequiredViewAsType(source, R.id.ll_top_panel, "field 'mTopPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFrameView = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mBottomPanel = null;
    target.mTopPanel = null;

    this.target = null;
  }
}
