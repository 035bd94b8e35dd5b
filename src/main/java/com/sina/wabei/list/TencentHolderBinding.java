/*
 * Binds five views of ArticleListAdapter.TencentHolder: the text, main image, a rating bar, a
 * label and a button text. unbind clears them and forgets the holder.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class TencentHolderBinding<T extends ArticleListAdapter.TencentHolder> implements Unbinder {
  /**
   * The target that unbind nulls. Its null state is what rejects a second unbind.
   */
  protected T target;

  public TencentHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Lookups throw, naming the quoted field, when source lacks the id or the view's class does
    // not match.
    target.text = finder.findRequiredViewAsType(source, R.id.native_text, "field 'text'", TextView.class);
    target.mainImage = finder.findRequiredViewAsType(source, R.id.native_main_image, "field 'mainImage'", ImageView.class);
    // rbProgress needs a RatingBar in the layout under this id, or the typed lookup throws.
    target.rbProgress = finder.findRequiredViewAsType(source, R.id.rb_level, "field 'rbProgress'", RatingBar.class);
    target.label = finder.findRequiredViewAsType(source, R.id.tv_play_label, "field 'label'", TextView.class);
    target.nativeButton = finder.findRequiredViewAsType(source, R.id.tv_native_button, "field 'nativeButton'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.mainImage = null;
    target.rbProgress = null;
    target.label = null;
    target.nativeButton = null;

    this.target = null;
  }
}
