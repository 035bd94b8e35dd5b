/*
 * Binds the views of a FeedBackActivity layout to its fields and wires two click handlers, then
 * undoes all of it in unbind. The constructor looks up each view by id in the source through the
 * Finder, and fails if a required view is missing or has the wrong type. unbind nulls the same
 * fields, detaches both listeners and can succeed only once per instance.
 */
package com.sina.wabei.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the send listener; the target's own mTextSend field is nulled before
   * that happens.
   */
  private View textSendView;

  private View albumView;

  public FeedBackActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditor = finder.findRequiredViewAsType(source, R.id.et_message_editor, "field 'mEditor'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_message_send, "field 'mTextSend' and method 'mMessageSend'");
    target.mTextSend = finder.castView(view, R.id.tv_message_send, "field 'mTextSend'", TextView.class);
    textSendView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // rapid double tap calls mMessageSend only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mMessageSend();
      }
    });
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.iv_feedback_add, "method 'openAlbum'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEditor = null;
    target.mTextSend = null;
    target.mSwipeRefreshLayout = null;

    textSendView.setOnClickListener(null);
    textSendView = null;
    albumView.setOnClickListener(null);
    albumView = null;

    this.target = null;
  }
}
