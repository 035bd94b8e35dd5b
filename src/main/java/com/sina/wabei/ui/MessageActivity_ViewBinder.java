/*
 * Gives ButterKnife a factory for MessageActivity: bind returns a new MessageActivity_ViewBinding,
 * which holds the looked-up views until it is unbound.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageActivity_ViewBinder implements ViewBinder<MessageActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageActivity activity, Object source) {
    return new MessageActivity_ViewBinding<>(activity, finder, source);
  }
}
