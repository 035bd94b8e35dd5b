/*
 * Same shape as UserInfoActionWithFields but aimed at ShareConfigLoader.queryShareRecordList: four
 * ints, a string and an action are fixed at creation and passed, followed by each received
 * UserInfo, to that method.
 */
package com.sina.wabei.util;

import com.sina.wabei.model.UserInfo;

import rx.functions.Action1;

final class UserInfoActionWithFieldsAlt implements Action1 {
   private final int firstValue;
   private final int secondValue;
   private final String text;
   private final int thirdValue;
   private final int fourthValue;
   private final Action1 action;

   private UserInfoActionWithFieldsAlt(int firstValue, int secondValue, String text, int thirdValue, int fourthValue, Action1 action) {
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.text = text;
      this.thirdValue = thirdValue;
      this.fourthValue = fourthValue;
      this.action = action;
   }

   public static Action1 create(int firstValue, int secondValue, String text, int thirdValue, int fourthValue, Action1 action) {
      return new UserInfoActionWithFieldsAlt(firstValue, secondValue, text, thirdValue, fourthValue, action);
   }

   /**
    * The cast requires a UserInfo item; the captured action is handed on unchanged and is not
    * invoked by this class.
    */
   public void call(Object userInfo) {
      ShareConfigLoader.queryShareRecordList(this.firstValue, this.secondValue, this.text, this.thirdValue, this.fourthValue, this.action, (UserInfo)userInfo);
   }
}
