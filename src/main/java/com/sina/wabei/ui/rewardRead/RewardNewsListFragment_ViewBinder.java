/*
 * Factory that ButterKnife calls to bind this fragment; each call returns a new binding that looks
 * up both views.
 */
package com.sina.wabei.ui.rewardRead;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardNewsListFragment_ViewBinder implements ViewBinder<RewardNewsListFragment> {
  @Override public Unbinder bind(Finder finder, RewardNewsListFragment target, Object source) {
    return new RewardNewsListFragment_ViewBinding<>(target, finder, source);
  }
}
