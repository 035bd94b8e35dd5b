/*
 * Long-click listener holding one feedback message. It hands the message and view to a static
 * handler and returns that handler's result.
 */
package com.sina.wabei.list;

import android.view.View;

import com.sina.wabei.model.FeedBackMessage;

final class FeedBackLongClickListener implements View.OnLongClickListener {
  private final FeedBackMessage message;

  private FeedBackLongClickListener(FeedBackMessage message) {
    this.message = message;
  }

  public static View.OnLongClickListener create(FeedBackMessage message) {
    return new FeedBackLongClickListener(message);
  }

  @Override
  public boolean onLongClick(View view) {
    // The returned boolean tells Android whether the long click was consumed, which in turn
    // decides whether normal click handling also runs.
    return FeedBackAdapterItem.onContentLongClick(message, view);
  }
}
