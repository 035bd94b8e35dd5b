/*
 * Gives ButterKnife's ViewBinder for RewardNewsActivity, where each bind call returns a fresh
 * RewardNewsActivity_ViewBinding over the given finder and source.
 */
package com.sina.wabei.ui.rewardRead;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardNewsActivity_ViewBinder implements ViewBinder<RewardNewsActivity> {
  @Override
  public Unbinder bind(Finder finder, RewardNewsActivity target, Object source) {
    return new RewardNewsActivity_ViewBinding<>(target, finder, source);
  }
}
