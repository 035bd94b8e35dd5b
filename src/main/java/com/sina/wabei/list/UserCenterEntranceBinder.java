/*
 * Binds a user-center entry tile's icon, badge and name views into
 * UserCenterEntranceAdapter.ViewHolder, and clears them on unbind.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.roundview.RoundTextView;
import com.sina.wabei.R;

public class UserCenterEntranceBinder<T extends com.sina.wabei.list.UserCenterEntranceAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public UserCenterEntranceBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.taskIcon = finder.findRequiredViewAsType(source, R.id.task_icon, "field 'taskIcon'", ImageView.class);
    // The badge is checked as a RoundTextView from the roundview library, not a plain TextView, so
    // the layout must use that class for badge_view.
    target.badgeView = finder.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", RoundTextView.class);
    target.taskName = finder.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskIcon = null;
    target.badgeView = null;
    target.taskName = null;

    this.target = null;
  }
}
