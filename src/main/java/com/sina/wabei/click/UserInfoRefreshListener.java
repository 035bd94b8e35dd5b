/*
 * Single callback with no arguments and no result value.
 */
package com.sina.wabei.click;

public interface UserInfoRefreshListener {
    /**
     * 使UI界面的用户信息刷新
     */
    void refreshUserInfo();
}
