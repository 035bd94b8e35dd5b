/*
 * Forwards every click on a view to the dispatch method of one ImagePagerAdapter.
 */
package com.sina.wabei.list;

import android.view.View;

final class ImagePagerClickListener implements View.OnClickListener {
  private final ImagePagerAdapter adapter;

  private ImagePagerClickListener(ImagePagerAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Returns a new listener each time, all pointing to the given adapter.
   */
  public static View.OnClickListener create(ImagePagerAdapter adapter) {
    return new ImagePagerClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    adapter.dispatchClick(view);
  }
}
