/*
 * Captures a start, an end and an action, and for each UserInfo it receives calls
 * ShareConfigLoader.queryShareCount with those values followed by the UserInfo.
 */
package com.sina.wabei.util;

import com.sina.wabei.model.UserInfo;

import rx.functions.Action1;

/**
 * Stores the start, end and action in creation order; the item from call is appended last.
 */
final class UserInfoRangeAction implements Action1 {
   private final int start;
   private final int end;
   private final Action1 action;

   private UserInfoRangeAction(int start, int end, Action1 action) {
      this.start = start;
      this.end = end;
      this.action = action;
   }

   public static Action1 create(int start, int end, Action1 action) {
      return new UserInfoRangeAction(start, end, action);
   }

   public void call(Object userInfo) {
      ShareConfigLoader.queryShareCount(this.start, this.end, this.action, (UserInfo)userInfo);
   }
}
