/*
 * Lets ButterKnife bind a BindMentoringRelationshipActivity. bind creates the ViewBinding, which
 * looks up the views through the finder, and returns it as the Unbinder.
 */
package com.sina.wabei.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindMentoringRelationshipActivity_ViewBinder implements ViewBinder<BindMentoringRelationshipActivity> {
  @Override
  public Unbinder bind(Finder finder, BindMentoringRelationshipActivity target, Object source) {
    return new BindMentoringRelationshipActivity_ViewBinding<>(target, finder, source);
  }
}
