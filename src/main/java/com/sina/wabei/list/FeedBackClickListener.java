/*
 * Click listener that carries a feedback item and one message, and forwards each click to the
 * item's thumbnail handler together with the clicked view.
 */
package com.sina.wabei.list;

import android.view.View;

import com.sina.wabei.model.FeedBackMessage;

final class FeedBackClickListener implements View.OnClickListener {
  private final FeedBackAdapterItem item;
  private final FeedBackMessage message;

  private FeedBackClickListener(FeedBackAdapterItem item, FeedBackMessage message) {
    this.item = item;
    this.message = message;
  }

  /**
   * Each call returns a new listener bound to this particular item and message.
   */
  public static View.OnClickListener create(FeedBackAdapterItem item, FeedBackMessage message) {
    return new FeedBackClickListener(item, message);
  }

  @Override
  public void onClick(View view) {
    // The message was fixed at creation, so a listener reused across rows keeps sending the
    // original message.
    item.onThumbClick(message, view);
  }
}
