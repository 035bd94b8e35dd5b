/*
 * Fills the fragment's two view fields from source when constructed and sets them to null on
 * unbind. findRequiredViewAsType throws if a view id is absent or has the wrong type.
 */
package com.sina.wabei.ui.debug;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class DebugConfigFragment_ViewBinding<T extends DebugConfigFragment> implements Unbinder {
  protected T target;

  public DebugConfigFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mDefaultUrl = finder.findRequiredViewAsType(source, R.id.tv_old_url, "field 'mDefaultUrl'", TextView.class);
    target.mEidtor = finder.findRequiredViewAsType(source, R.id.et_server_url, "field 'mEidtor'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works once only: a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDefaultUrl = null;
    target.mEidtor = null;

    this.target = null;
  }
}
