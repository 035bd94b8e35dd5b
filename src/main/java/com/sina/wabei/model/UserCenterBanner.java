/*
 * Plain data holder for one user-center banner; fields are set directly.
 */
package com.sina.wabei.model;

public class UserCenterBanner {
    //标题
    public String title;
    //图片
    public String image;
    //点击跳转
    public String url;
}
