/*
 * Click listener that captures the adapter, a position, the holder, a UserCenterEntrance and an
 * index at creation, and passes them with the clicked view to the adapter's onEntryClick. Nothing
 * is read again at click time, so a row whose data changes needs a fresh listener.
 */
package com.sina.wabei.list;

import android.view.View;

import com.sina.wabei.model.UserCenterEntrance;

final class UserCenterEntryClickListener implements View.OnClickListener {

  private final UserCenterEntranceAdapter adapter;
  private final int position;

  private final UserCenterEntranceAdapter.ViewHolder holder;
  private final UserCenterEntrance entrance;
  private final int index;

  private UserCenterEntryClickListener(UserCenterEntranceAdapter adapter, int position,
      UserCenterEntranceAdapter.ViewHolder holder, UserCenterEntrance entrance, int index) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
    this.entrance = entrance;
    this.index = index;
  }

  public static View.OnClickListener create(UserCenterEntranceAdapter adapter, int position,
      UserCenterEntranceAdapter.ViewHolder holder, UserCenterEntrance entrance, int index) {
    return new UserCenterEntryClickListener(adapter, position, holder, entrance, index);
  }

  @Override
  public void onClick(View v) {
    adapter.onEntryClick(position, holder, entrance, index, v);
  }
}
