/*
 * Forwards every click to the task handler of one HighPriceTaskAdapter, passing along the clicked
 * view.
 */
package com.sina.wabei.list;

import android.view.View;

final class HighPriceClickListener implements View.OnClickListener {
  private final HighPriceTaskAdapter adapter;

  private HighPriceClickListener(HighPriceTaskAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * The adapter reference is fixed here, and each call returns a new listener.
   */
  public static View.OnClickListener create(HighPriceTaskAdapter adapter) {
    return new HighPriceClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    adapter.onTaskClick(view);
  }
}
