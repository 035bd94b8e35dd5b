package com.sina.wabei.preference.preference;

/**
 * Each constant becomes a key in the "config" preferences through String.valueOf in Preference.
 * For example, USER_ID is stored under "12". Values must therefore stay unique and unchanged once
 * released, or saved data is lost or read under the wrong name. These are compile-time constants,
 * so callers keep the old number until they are recompiled. The same key must always be read with
 * the type it was written with, because Preference stores booleans as ints. The numbers skip 111,
 * so NEW_ACTIVITY_URL is 112. A new key should take the next unused number after 132 rather than
 * fill that gap, unless the gap is known never to have been written.
 */
public interface ConfigName {
    //接受推送消息
    int MESSAGE_PUSH = 0;
    //服务器地址
    int SERVER_URL = 1;
    //首次打开应用的时间
    int OPEN_TIME = 2;
    //设备唯一识
    int DEVICE_ID = 3;
    //思维数据 ID
    int IID = 4;
    int DEVICE_NEW_ID = 5;
    int UUID = 6;
    //是否 显示图片
    int DISPLAY_IMAGE = 7;
    //影评字体大小配置
    int TEXT_SIZE = 8;
    //第一次打开app
    int IS_FIRSTOPENAPP = 9;
    int AD_CONFIG = 10;
    //刷新频次
    int REFRESH_TIME = 11;
    int USER_ID = 12;
    int DEBUG_URL = 13;
    // 分享服务
    int SHARE_SERVER_URL = 14;
    //用户信息
    int USER_INFO = 15;
    //闪屏页广告配置
    int SPLASH_AD = 16;
    //文章阅读页字体配置
    int TEXT_FONTSIZE = 17;
    //APP 更新
    int APP_UPDATE = 18;
    //提现金额消除
    int PAYMENT_MONEY = 19;
    //邀请获得金额
    int INVITE_MONEY = 20;
    //邀请好友 获得金币
    int INVITE_BONUS_RATIO = 21;
    //提现金币兑换
    int ALIPAY_NUM = 22;
    //判断悬浮窗分享展示二维码
    int QR_URL = 23;
    //AliPay 名称
    int APLIPAY_NAME = 24;
    //AliPay 账号
    int APLIPAY_ACCOUNT = 25;
    //闪屏页展示次数
    int SHOW_SPLASH_COUNT = 26;
    //搜索列表页，广告展示次数
    int SHOW_BANNER_COUNT = 27;
    //邀请页分享好友设置
    int SHARE_FRIENDS_NUM = 28;
    //分享朋友 文案
    int SHARE_FRIENDS_TXT = 29;
    //分享QQ空间 次数
    int SHARE_QQZONE_NUM = 30;
    //分享 QQ空间 文案
    int SHARE_QQZONE_TXT = 31;
    int SHARE_INVITE_TITLE = 32;
    //邀请 文案
    int SHARE_INVITE_DESC = 33;
    //分享QQ空间 文章数
    int SHARE_QQZONE_BY_ARTICLE_NUM = 34;
    //分享微信 文章数
    int SHARE_WEIXIN_BY_ARTICLE_NUM = 35;
    //分享 QQ空间 次数 年月日累计
    int SHARE_QQZONE_TIMES = 36;
    //分享微信 次数 年月日累计
    int SHARE_WEIXIN_TIMES = 37;
    //文章详情，分享提示 对话框  分享文章数
    int SHARE_TIME_MSG = 38;
    //文章详情，分享提示 对话框  分享文章数
    int SHARE_ARTICLE_ONE_MSG = 39;
    //成功恢复（顶部提示文案）
    int SHARE_ARTICLE_NUM_MSG = 40;
    //话费充值，顶部提示
    int PHONE_RECHARGE = 41;
    //支付宝 提现设置页
    int WITHDRAWAL_SET = 42;
    int ALIPY_MSG = 43;
    //充值，顶部页面提示
    int RECHARGE_MSG = 44;
    //提现，顶部提示文案，设置
    int WITHDRAWAL_TOP_MSG = 45;
    //支付宝渠道 顶部提示
    int ALIPAY_TOP_MSG = 46;
    //红包开启的间隔时间
    int RED_TIME = 47;
    //提现手机两位数
    int WITHDRAWALS_PHONE_NUM = 48;
    //微信账号appid
    int WEIXIN_APPID = 49;
    //微信账号的key
    int WEIXIN_SECRET = 50;
    //通知栏提示语
    int NOTIFY_LAST_MSG = 51;
    //分享微信好友，提示语
    int SHARE_WX_TXT = 52;
    //分享QQ，提示语
    int SHARE_QQ_TXT = 53;
    //QQ 可以分享的次数
    int INVITE_FRIEND_PLATFORM = 54;
    //微信可以分享次数
    int ARTICLE_SHARE_PLATFORM = 55;
    //qq文章分享次数
    int QQ_ARTICLE_SHARE_NUM = 56;
    //微信文章分享次数
    int WX_ARTICLE_SHARE_NUM = 57;
    //分享失败或者重复，提示语
    int SHARE_NUM_ERROR_MSG = 58;
    //qqkey
    int SHARE_QQ_KEY = 59;
    //qqsecret
    int SHARE_QQ_SECRET = 60;
    //qqurl
    int SHARE_QQ_URL = 61;
    /**
     * Declaration order does not follow the numbers here: WX_INVITE_SHARE_URL is 65 but is
     * declared before WX_INVITE_SHARE_KEY, which is 64.
     */
    int WX_TASK_SHARE_KEY = 62;
    //分享链接 区别分享 邀请好友 用的
    int WX_TASK_SHARE_URL = 63;
    //微信 分享链接
    int WX_INVITE_SHARE_URL = 65;
    //微信分享key 区别任务中心
    int WX_INVITE_SHARE_KEY = 64;
    //当前 APP版本配置
    int APP_VERSION = 66;
    //判断是否更新
    int IS_UPDATE_APP = 67;
    //是否展示debug信息
    int SHOW_DEBUG_INFO = 68;
    //分享复制文本
    int SHARE_COPY_TXT = 69;
    //哦分享链接
    int ZX_DOWNLOAD_URL = 70;
    //分享弹层信息
    int SHARE_SHELL_INFO = 71;
    //邀请页描述
    int INVITED_DESCRIBE = 72;
    //浏览器分享次数
    int SHARE_TIMES_BROWSER = 73;
    //浏览器分享次数极限
    int ARTICLE_SHARE_NUM_BROWSER = 74;
    //浏览器分享时间间隔
    int SHARE_TIME_INTERVAL_BROWSER = 75;
    //手Q 浏览器地址
    int QQ_BROWSER_URL = 76;
    //手Q归因分享语
    int QQ_BROWSER_SHARE_MSG = 77;
    //UC浏览器地址
    int UC_BROWSER_URL = 78;
    //uc浏览器分享语
    int UC_BROWSER_SHARE_MSG = 79;
    //pc邀请文案
    int INVITE_DES = 80;
    //高级单入口开关
    int GAOJIA_OPEN = 81;
    //清除分享弹层
    int CLEAR_SHARE_SHELL = 82;
    //分享一键分享插件
    int SHARE_SHELL_INFO_PLUGIN = 83;
    //是否开启一键分享
    int ONEKEYSHARE_OPEN = 84;
    //是否需要隐藏安装
    int noNeedInstallShareShell = 85;
    //微信分享标题
    int INVITE_FRIEND_SHARE_TITLE = 86;
    //分享二维码
    int INVITE_FRIEND_SHARE_QRCODE = 87;
    //邀请无分享钥匙
    int INVITE_NO_KEY_SHARE_OPEN = 88;
    //新浪 key
    int SHARE_SINA_KEY = 89;
    //评论模版推荐开关
    int RECOMMEND_ARTICLE_OPEN = 90;
    //评论模版文案
    int RECOMMEND_ARTICLE_MSG = 91;
    //评论模版默认文案
    int RECOMMEND_ARTICLE_DEFAULT_MSG = 92;
    //点赞注意事项文案
    int RECOMMEND_ARTICLE_RULE_MSG = 93;
    //模板配置
    int TEMPLATE_CONFIG = 94;
    //阅读模版版本号
    int ARTICLE_TEMPLATE_VERSION = 95;
    //阅读模版 是不是走json
    int ARTICLE_LOAD_BY_JSON = 96;
    //QQ分享次数（二维码给前端判断
    int PYQ_SHARE_BY_QQ_URL = 97;
    //前端自己分享的次数
    int SHARE_SINA_BY_ARTICLE_NUM = 98;
    //前端分享次数
    int SHARE_SINA_NUM = 99;
    //新浪 分享 次数 年月日累计
    int SHARE_SINA_TIMES = 100;
    // URL 新浪文案
    int SHARE_SINA_TEXT = 101;
    //新浪分享链接
    int SHARE_SINA_URL = 102;
    //uc模版链接
    int QQ_UC_DUMP_URL = 103;
    // 2345_app_share_message
    // 收徒文案
    int BROWSER_2345_SHARE_MSG = 104;
    //2345 地址模版
    int BROWSER_2345_URL = 105;
    //好友到朋友圈文案
    int FREE_KEY_PYQ_MSG = 106;
    //完美分享文案
    int AD_SHARE_ON_OFF = 107;
    //海报分享 开关
    int POSTERS_SHARE_ON_OFF = 108;
    //用户绑定微信
    int USER_BING_WEIXIN = 109;
    //邀请好友 兜底 文案
    int INVITE_SHARE_INFO = 110;
    //新人分享地址
    int NEW_ACTIVITY_URL = 112;
    //老的版本 新人引导
    int NEW_ACTIVITY_OLD_URL = 113;
    //退出登录
    int LOG_OUT_OPEN = 114;
    //微信 提现 平台
    int WITHDRAWAL_PLATFORM = 115;
    //微信 提现 展示文案 之前的 ALI 支付宝
    int WEChat_MSG = 116;
    int WECHAT_ACCOUNT = 117;
    int WECHAT_TOP_MSG = 118;
    //微信 设置
    int WECHAT_WITHDRAWAL_SET = 119;
    int NEW_ACTIVITY_TYPE = 120;
    //新人 控制 展示日期
    int NEW_ACTIVITY_DISPLAY_DATE = 121;
    //分享控制
    int READ_ARTICLE_SHARE_CONTROL = 122;
    //阅读中收益回跳
    int READ_TIME_BACK = 123;
    //底部提示语
    int ARTICLE_BOTTOM_DESC_OPEN = 124;
    //用户中心banner
    int USER_CENTER_BANNER = 125;
    int NOVICE_RED_OPEN = 126;
    int CACHE_USER_ENTRANCE = 127;
    int NEW_ACTIVITY = 128;
    //是否使用 bugly 测试key，默认为正式
    int BUGLY_DEVELOP = 129;
    //openInstall 默认值
    int OPEN_INSTALL_VALUE = 130;
    int DOMAIN_HINT_TIME = 131;
    //红包地址文案
    int RED_PACKET_URL = 132;
}
