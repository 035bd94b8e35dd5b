/*
 * Assigns the list, frame view and bottom text view of a HighPriceTaskActivity from the source by
 * id, and throws if any of them is missing or of another type. unbind clears those three fields
 * and the target reference, so a second unbind throws IllegalStateException.
 */
package com.sina.wabei.ui;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.FrameView;

public class HighPriceTaskActivity_ViewBinding<T extends HighPriceTaskActivity> implements Unbinder {
  protected T target;

  public HighPriceTaskActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string argument names the field in the error message when the lookup fails.
    target.highPriceTaskRView = finder.findRequiredViewAsType(source, R.id.lv_high_price_task, "field 'highPriceTaskRView'", ListView.class);
    target.frameView = finder.findRequiredViewAsType(source, R.id.fv_frame, "field 'frameView'", FrameView.class);
    target.mOpenOrInstallTextView = finder.findRequiredViewAsType(source, R.id.tv_open_or_install, "field 'mOpenOrInstallTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.highPriceTaskRView = null;
    target.frameView = null;
    target.mOpenOrInstallTextView = null;

    this.target = null;
  }
}
