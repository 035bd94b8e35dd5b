/*
 * Wires the save button of a SavePicDialog. It looks up tv_save_pic, attaches a debouncing
 * listener that calls savePic and keeps the view so that unbind can detach it.
 */
package com.sina.wabei.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

// Generated code from Butter Knife. Do not modify!
public class SavePicDialog_ViewBinding<T extends SavePicDialog> implements Unbinder {
  protected T target;

  private View view2131558695;

  public SavePicDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_save_pic, "method 'savePic'");
    view2131558695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.savePic();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558695.setOnClickListener(null);
    view2131558695 = null;

    this.target = null;
  }
}
