package com.sina.wabei.model;

/**
 * The logged-in user as the server sends it (kept as JSON in preference 15).
 */
public class UserInfo {
    public String userid;
    public String nickname;
    public String avatar;
    public String mobile;
    public float money;//余额
    public float total_money;//可提现余额
    public String today_read_score;//今日阅读收入
    public int is_newred;//1:已领新手红包
    public int is_bind_mobile;//1:已绑定手机
    public int is_bind_wx;//1:已绑定微信

    public boolean isBindMobile() {
        return 1 == is_bind_mobile;
    }

    public boolean isBindWx() {
        return 1 == is_bind_wx;
    }
}
