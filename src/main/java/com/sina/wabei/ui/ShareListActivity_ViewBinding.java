/*
 * Puts the views of a ShareListActivity layout into that activity's fields, and clears those
 * fields again on request. The constructor looks up each view by resource id through the Finder,
 * and it fails when an id is missing. Typed lookups also fail when the view is of the wrong class.
 * unbind then nulls the same fields and drops the target, so a second call throws. The binding
 * holds the activity only between construction and unbind.
 */
package com.sina.wabei.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

/**
 * The generic bound lets a subclass of ShareListActivity use this binding, as long as it still has
 * every field assigned here.
 */
public class ShareListActivity_ViewBinding<T extends ShareListActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, so a null value here means unbind has
   * already run.
   */
  protected T target;

  public ShareListActivity_ViewBinding(T target, Finder source, Object object) {
    this.target = target;

    // Each message names the target field, so a missing view is reported by field name. The AsType
    // lookups also check that the view is a TextView or ImageView.
    target.desc1 = source.findRequiredViewAsType(object, R.id.tv_desc1, "field 'desc1'", TextView.class);
    target.desc2 = source.findRequiredViewAsType(object, R.id.tv_desc2, "field 'desc2'", TextView.class);
    target.desc3 = source.findRequiredViewAsType(object, R.id.tv_desc3, "field 'desc3'", TextView.class);
    target.desc4 = source.findRequiredViewAsType(object, R.id.tv_desc4, "field 'desc4'", TextView.class);
    target.desc5 = source.findRequiredViewAsType(object, R.id.tv_desc5, "field 'desc5'", TextView.class);
    // Untyped lookup: the row views are taken as plain View, and any view class is accepted.
    target.ll_item1 = source.findRequiredView(object, R.id.ll_item1, "field 'll_item1'");
    target.ll_item2 = source.findRequiredView(object, R.id.ll_item2, "field 'll_item2'");
    target.ll_item3 = source.findRequiredView(object, R.id.ll_item3, "field 'll_item3'");
    target.ll_item4 = source.findRequiredView(object, R.id.ll_item4, "field 'll_item4'");
    target.ll_item5 = source.findRequiredView(object, R.id.ll_item5, "field 'll_item5'");
    target.ll_item_qq = source.findRequiredView(object, R.id.ll_item_qq, "field 'll_item_qq'");
    target.desc_qq = source.findRequiredViewAsType(object, R.id.tv_desc_qq, "field 'desc_qq'", TextView.class);
    target.cover_qq = source.findRequiredViewAsType(object, R.id.iv_cover_qq, "field 'cover_qq'", ImageView.class);
    target.desc_uc = source.findRequiredViewAsType(object, R.id.tv_desc_uc, "field 'desc_uc'", TextView.class);
    target.ll_item_uc = source.findRequiredView(object, R.id.ll_item_uc, "field 'll_item_uc'");
    target.cover_uc = source.findRequiredViewAsType(object, R.id.iv_cover_uc, "field 'cover_uc'", ImageView.class);
    target.ll_item_sina = source.findRequiredView(object, R.id.ll_item_sina, "field 'll_item_sina'");
    target.tv_title_sina = source.findRequiredViewAsType(object, R.id.tv_title_sina, "field 'tv_title_sina'", TextView.class);
    target.tv_desc_sina = source.findRequiredViewAsType(object, R.id.tv_desc_sina, "field 'tv_desc_sina'", TextView.class);
    target.desc_2345 = source.findRequiredViewAsType(object, R.id.tv_desc_2345, "field 'desc_2345'", TextView.class);
    target.ll_item_2345 = source.findRequiredView(object, R.id.ll_item_2345, "field 'll_item_2345'");
    target.cover_2345 = source.findRequiredViewAsType(object, R.id.iv_cover_2345, "field 'cover_2345'", ImageView.class);
  }

  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must match the constructor's assignments one for one, so that the activity keeps
    // no reference to any bound view.
    target.desc1 = null;
    target.desc2 = null;
    target.desc3 = null;
    target.desc4 = null;
    target.desc5 = null;
    target.ll_item1 = null;
    target.ll_item2 = null;
    target.ll_item3 = null;
    target.ll_item4 = null;
    target.ll_item5 = null;
    target.ll_item_qq = null;
    target.desc_qq = null;
    target.cover_qq = null;
    target.desc_uc = null;
    target.ll_item_uc = null;
    target.cover_uc = null;
    target.ll_item_sina = null;
    target.tv_title_sina = null;
    target.tv_desc_sina = null;
    target.desc_2345 = null;
    target.ll_item_2345 = null;
    target.cover_2345 = null;

    // Cleared last, which arms the guard above for any later call.
    this.target = null;
  }
}
