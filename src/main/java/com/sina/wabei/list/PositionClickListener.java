/*
 * Click listener that carries an owner adapter and a row position, and reports both the position
 * and the clicked view to the owner.
 */
package com.sina.wabei.list;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
  private final ListItemAdapter owner;
  /**
   * Captured at creation and never updated, so if rows shift later, clicks still report this
   * original index.
   */
  private final int position;

  private PositionClickListener(ListItemAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  /**
   * Returns a new listener for one owner and position, for example position 3 yields onRowClick(3,
   * view) on every click.
   */
  public static View.OnClickListener create(ListItemAdapter owner, int position) {
    return new PositionClickListener(owner, position);
  }

  @Override
  public void onClick(View view) {
    owner.onRowClick(position, view);
  }
}
