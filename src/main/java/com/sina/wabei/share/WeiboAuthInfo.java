/*
 * Holds a Weibo user profile as public members and maps the m/f gender letter to the numeric code
 * returned by getGender.
 */
package com.sina.wabei.share;

/**
 * 微博授权用户信息实体
 */
public class WeiboAuthInfo {

	// 用户UID
	public String id;
	// 用户昵称
	public String screen_name;
	// 友好显示名称
	public String name;
    // 用户所在地
    public String location;
    // 用户头像地址（中图）
    public String profile_image_url;
	// 用户头像地址（大图）
	public String avatar_large;
    // 性别，m：男、f：女
    public String gender;

	public WeiboAuthInfo() {
	}

	/**
	 * 获取用户性别
	 *
	 * @return 0未知,1男,2女
	 */
	public int getGender() {
		int gender = 0;
        // Matching is exact and case-sensitive, so null, "M" or any other value gives 0.
        if("m".equals(this.gender)){
            gender = 1;
        }else if("f".equals(this.gender)){
            gender = 2;
        }
		return gender;
	}
}
