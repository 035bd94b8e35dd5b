/*
 * Extends the base holder binding for SpreadHolder: the ten shared fields are bound first, then
 * six views for the app name, download progress, rate, status, hot label and download button.
 */
package com.sina.wabei.list;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.sina.wabei.R;

public class SpreadHolderBinding<T extends ArticleListAdapter.SpreadHolder> extends BaseHolderBinding<T> {
  public SpreadHolderBinding(T target, Finder finder, Object source) {
    // The super call must come first. It stores target and throws on any missing base view before
    // the lookups below run.
    super(target, finder, source);

    target.appName = finder.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appName'", TextView.class);
    // progressBar is cast to ProgressBar, so a different widget under this id makes the lookup
    // throw.
    target.progressBar = finder.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    target.rate = finder.findRequiredViewAsType(source, R.id.tv_down_rate, "field 'rate'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.tv_down_status, "field 'status'", TextView.class);
    target.hotLabel = finder.findRequiredViewAsType(source, R.id.tv_hot_label, "field 'hotLabel'", TextView.class);
    target.download = finder.findRequiredViewAsType(source, R.id.tv_download_app, "field 'download'", TextView.class);
  }
}
