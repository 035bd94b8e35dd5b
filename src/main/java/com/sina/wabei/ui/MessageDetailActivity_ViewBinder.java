/*
 * Lets ButterKnife bind a MessageDetailActivity: bind creates a MessageDetailActivity_ViewBinding
 * for the activity from the given source and returns it as the Unbinder.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageDetailActivity_ViewBinder implements ViewBinder<MessageDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageDetailActivity activity, Object source) {
    return new MessageDetailActivity_ViewBinding<>(activity, finder, source);
  }
}
