/*
 * Holds an index, an action and a UserInfo fixed at creation; each Integer it later receives is
 * passed with them to ShareConfigLoader.checkShareCountLimit. Here the UserInfo is captured up
 * front and the emitted item is the count.
 */
package com.sina.wabei.util;

import com.sina.wabei.model.UserInfo;

import rx.functions.Action1;

final class UserInfoIndexAction implements Action1 {
   private final int index;
   private final Action1 action;
   private final UserInfo userInfo;

   private UserInfoIndexAction(int index, Action1 action, UserInfo userInfo) {
      this.index = index;
      this.action = action;
      this.userInfo = userInfo;
   }

   public static Action1 create(int index, Action1 action, UserInfo userInfo) {
      return new UserInfoIndexAction(index, action, userInfo);
   }

   public void call(Object count) {
      ShareConfigLoader.checkShareCountLimit(this.index, this.action, this.userInfo, (Integer)count);
   }
}
