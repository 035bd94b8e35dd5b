/*
 * Binds and clears the sixteen view fields of ShareSetConfigActivity for ButterKnife: eight key
 * and url labels, four config buttons and four row containers. The constructor looks up each id in
 * source through finder and assigns the view to the target's package-private field. unbind nulls
 * every field and then the target, so the bindings can be released only once.
 */
package com.sina.wabei.ui.debug;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ShareSetConfigActivity_ViewBinding<T extends ShareSetConfigActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup asks for a required view of the stated type; the quoted field text names the
   * field when an id is missing or of the wrong type.
   */
  public ShareSetConfigActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wx_article_share_key = finder.findRequiredViewAsType(source, R.id.tv_wx_article_share_key, "field 'wx_article_share_key'", TextView.class);
    target.wx_article_share_url = finder.findRequiredViewAsType(source, R.id.tv_wx_article_share_url, "field 'wx_article_share_url'", TextView.class);
    target.qq_article_share_key = finder.findRequiredViewAsType(source, R.id.tv_qq_article_share_key, "field 'qq_article_share_key'", TextView.class);
    target.qq_article_share_url = finder.findRequiredViewAsType(source, R.id.tv_qq_article_share_url, "field 'qq_article_share_url'", TextView.class);
    target.wx_gj_share_key = finder.findRequiredViewAsType(source, R.id.tv_wx_gj_share_key, "field 'wx_gj_share_key'", TextView.class);
    target.wx_gj_share_url = finder.findRequiredViewAsType(source, R.id.tv_wx_gj_share_url, "field 'wx_gj_share_url'", TextView.class);
    target.wx_invite_share_key = finder.findRequiredViewAsType(source, R.id.tv_wx_invite_share_key, "field 'wx_invite_share_key'", TextView.class);
    target.wx_invite_share_url = finder.findRequiredViewAsType(source, R.id.tv_wx_invite_share_url, "field 'wx_invite_share_url'", TextView.class);
    target.wx_article_config = finder.findRequiredViewAsType(source, R.id.tv_wx_article_config, "field 'wx_article_config'", TextView.class);
    target.qq_article_config = finder.findRequiredViewAsType(source, R.id.tv_qq_article_config, "field 'qq_article_config'", TextView.class);
    target.wx_gj_config = finder.findRequiredViewAsType(source, R.id.tv_wx_gj_config, "field 'wx_gj_config'", TextView.class);
    target.wx_invite_config = finder.findRequiredViewAsType(source, R.id.tv_wx_invite_config, "field 'wx_invite_config'", TextView.class);
    target.ll_item1 = finder.findRequiredViewAsType(source, R.id.ll_item1, "field 'll_item1'", LinearLayout.class);
    target.ll_item2 = finder.findRequiredViewAsType(source, R.id.ll_item2, "field 'll_item2'", LinearLayout.class);
    target.ll_item3 = finder.findRequiredViewAsType(source, R.id.ll_item3, "field 'll_item3'", LinearLayout.class);
    target.ll_item4 = finder.findRequiredViewAsType(source, R.id.ll_item4, "field 'll_item4'", LinearLayout.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException instead of clearing
   * again.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wx_article_share_key = null;
    target.wx_article_share_url = null;
    target.qq_article_share_key = null;
    target.qq_article_share_url = null;
    target.wx_gj_share_key = null;
    target.wx_gj_share_url = null;
    target.wx_invite_share_key = null;
    target.wx_invite_share_url = null;
    target.wx_article_config = null;
    target.qq_article_config = null;
    target.wx_gj_config = null;
    target.wx_invite_config = null;
    target.ll_item1 = null;
    target.ll_item2 = null;
    target.ll_item3 = null;
    target.ll_item4 = null;

    // Dropping the target releases the activity reference and marks these bindings as cleared.
    this.target = null;
  }
}
