/*
 * Holds the fields of a QQ authorization and user-profile result as public members named like the
 * response keys. getGender turns the textual gender into 0, 1 or 2.
 */
package com.sina.wabei.share;

import android.text.TextUtils;

/**
 * QQ授权用户信息实体
 */
public class QQAuthInfo {

	// 返回码
	public int ret;
	// 错误信息提示
	public String msg;

	// 用户标识
	public String openid;
	public String pay_token;
	// accesstoken的有效期
	public String expires_in;
	// 个人用户登录的accesstoken
	public String access_token;
	public String pfkey;
	// 平台来源
	public String pf;
	// 用户昵称
	public String nickname;
	// QQ空间头像URL
	public String figureurl;
	// QQ空间头像URL
	public String figureurl_1;
	// QQ空间头像URL
	public String figureurl_2;
	// QQ头像URL
	public String figureurl_qq_1;
	// QQ头像URL
	public String figureurl_qq_2;
	// 性别
	public String gender;
	public int is_lost;
	public String login_cost;
	public int query_authority_cost;
	public int authority_cost;
	// 是否为黄钻用户
	public String is_yellow_vip;
	// 表示是否为年费黄钻
	public String is_yellow_year_vip;
	// 是否为vip用户
	public String vip;
	// 用户等级
	public String level;
	// 标识用户黄钻等级
	public String yellow_vip_level;
	public String year;

	public QQAuthInfo() {
	}

	/**
	 * 获取用户性别
	 *
	 * @return 0未知,1男,2女
	 */
	public int getGender() {
		// Any non-empty value other than "男" yields 2, so an unexpected string is counted as
		// female; null or empty yields 0.
		int gender = 0;
		if (!TextUtils.isEmpty(this.gender)) {
			if ("男".equals(this.gender)) {
				gender = 1;
			} else {
				gender = 2;
			}
		}
		return gender;
	}

	@Override
	public String toString() {
		return "open:" + openid + " token:" + access_token + " nickname:" + nickname + " cover:" + figureurl_qq_2;
	}
}
