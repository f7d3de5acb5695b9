/*
 * Integer codes that label each HTTP request the app makes, stored as public static final int
 * fields and grouped by feature in numeric blocks. The blocks are 1000–1022 for account, startup,
 * payment status and news, 1105–1111 for comments and startup hotspots, and 1229–1230 for
 * geocoding. Then come 1300–1313 for login, password recovery, payment and versions, 1400–1452 for
 * the store, 2000–2074 for video, club, profile, friends and orders, 3000–3005 for circle posts,
 * and 4001–4014 for weather and tide. Values are not all distinct, so a number alone does not
 * always identify one request.
 */
package com.pribero.aidiaoke.net.config;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it.
 * After changing a number here, recompile every class that uses it, or older classes keep the old
 * code. Codes are listed by feature, not in numeric order, so search the whole class before
 * reusing a value. Twelve values are each held by exactly two names: 1012, 1306, 2019, 2030, 2031,
 * 2033, 2034, 2035, 2036, 2037, 2038 and 2043. For example, 2030 is both COUNTRY_PHONE_CODE and
 * GET_USER_ALLCOMMENT.
 */
public class HttpRequestCode {
    /**
     *  自增id
     */
    public static final int HTTP_REQUEST = 2000;
    /**
     * 视频首页
     */
    public static final int HTTP_HOME_VIDEO_REQUEST = 2001;
    /**
     * 更多视频
     */
    public static final int HTTP_MORE_VIDEO_REQUEST = 2002;
    /**
     * 赛事列表
     */
    public static final int HTTP_HOME_EVENT_REQUEST = 2003;
    /**
     * 教学列表
     */
    public static final int HTTP_HOME_TEACH_REQUEST = 2004;
    /**
     * 更多赛事
     */
    public static final int HTTP_MORE_EVENT_REQUEST = 2005;
    /**
     * 更多教学视频合辑
     */
    public static final int HTTP_TEACH_ALBUM_REQUEST = 2006;
    /**
     * 获取分类数据
     */
    public static final int HTTP_CLASSIFICATION_REQUEST = 2007;
    /**
     * 获取分类数据版本号
     */
    public static final int HTTP_CLASSIFICATION_VERSION_REQUEST = 2008;
    /**
     * 视频专题详情
     */
    public static final int HTTP_VIDEOSPECIAL_DETAIL_REQUEST = 2009;
    /**
     *搜索游戏
     */
    public static final int HTTP_SEARCH_GAMEL_REQUEST = 2010;
    /**
     *搜索技巧
     */
    public static final int HTTP_SEARCH_TECH_REQUEST = 2011;
    /**
     *搜索专题
     */
    public static final int HTTP_SEARCH_SPECIAL_REQUEST = 2012;
    /**
     *俱乐部banner图
     */
    public static final int HTTP_HOME_CLUB_BAR_REQUEST = 2013;
    /**
     *俱乐部热门俱乐部信息
     */
    public static final int HTTP_HOME_SPORT_CLUB_REQUEST = 2014;
    /**
     *拿到当前和可用的城市
     */
    public static final int HTTP_HOME_GET_CITY_REQUEST = 2015;
    /**
     *俱乐部列表
     */
    public static final int HTTP_SPORT_CLUB_REQUEST = 2016;
    /**
     *俱乐部主界面
     */
    public static final int HTTP_SPORT_CLUB_HOME_REQUEST = 2017;
    /**
     *首页俱乐部grid
     */
    public static final int CLUB_USER_INFO_DETAIL = 2018;

    /**
     *检索俱乐部
     */
    public static final int CLUB_RETRIEVE = 2019;

    /**
     *  城市列表
     */
    public static final int AREA_REQUEST = 2019;


    /**
     *修改昵称
     */
    public static final int MODIFY_USERNAME_REQUEST = 2020;





    /**
     * 修改性别
     */
    public static final int MODIFY_USER_SEX_REQUEST = 2021;
    /**
     *修改生日
     */
    public static final int MODIFY_USER_BIRTHDAY_REQUEST = 2022;
    /**
     * 添加QQ号
     */
    public static final int MODIFY_USER_QQ_REQUESTL = 2023;
    /**
     * 修改地址
     */
    public static final int MODIFY_USER_CITY_REQUESTL = 2024;
    /**
     * 修改用户名字与头像
     */
    public static final int MODIFY_USERNAME_AVARAR_REQUEST = 2025;

    /**
     *视频收藏列表
     */
    public static final int FAVORITESLIST_VIDEO_REQUEST = 2026;
    /**
     * 文章收藏列表
     */
    public static final int FAVORITESLIST_ARTICLE_REQUEST = 2027;
    /**
     *视频列表
     */
    public static final int SHOW_VIDEO_LIST_REQUEST = 2029;
    /**
     * 文章列表
     */
    public static final int SHOW_ARTICLE_LIST_REQUEST = 2028;
    /**
     *个人评论列表
     */
    public static final int GET_USER_REPLYCOMMENT = 2031;
    /**
     * 添加朋友响应码
     */
    public static final int ADD_PHONE_BOOK_CODE = 2049;
    /**
     * 通讯录
     */
    public static final int INDEX_PHONE_BOOK_CODE = 2048;
    /**
     * 上传通讯录
     */
    public static final int UPLOAD_PHONE_BOOK_CODE = 2047;
    /**
     * 交易详情
     */
    public static final int TRADE_DETAILS_CODE = 2045;
    /**
     * 我的钱包
     */
    public static final int USER_WALLET_CODE = 2046;

    /**
     * 国内手机区号
     */
    public static final int COUNTRY_PHONE_CODE = 2030;

    /**
     * Among 2032–2034 this is the only value with no second name in the class; 2033 and 2034 are
     * each reused by a constant further down.
     */
    public static final int GET_USER_FRIEND = 2032;

    /**
     * Same value as DELETE_MSG_CODED below, so a response handler that branches on the code
     * reaches one branch for both requests. A switch statement cannot list both names as separate
     * case labels, because Java rejects duplicate case constants.
     */
    public static final int SEARCH_USER_FRIEND = 2033;

    /**
     * Holds 2034, the same number as REMOVE_FRIEND_CODE, so a comparison with == against either
     * name matches both requests.
     */
    public static final int USER_INFO_CODED = 2034;

    /**
     * Numerically equal to SEARCH_USER_FRIEND (2033), so a handler cannot tell from the code alone
     * which of the two requests answered.
     */
    public static final int DELETE_MSG_CODED = 2033;

    /**
     * 收藏
     */
    public static final int FAVORITES_CODE_ADD = 2036;

    /**
     * 21360 is a five-digit value outside the 2000–2074 block of its neighbours, and no other
     * constant here shares it, so it cannot collide with the 20xx codes. FAVORITES_CODE_ADD is
     * different: its 2036 is also FEED_BACK_CODE.
     */
    public static final int FAVORITES_CODE_REMOVE = 21360;

    /**
     * 取消收藏
     */
    public static final int DROP_FAVORITES_CODE = 2035;

    /**
     * 活动码
     */
    public static final int USER_EVENT = 2035;
    /**
     * 取消关注
     */
    public static final int REMOVE_FRIEND_CODE = 2034;
    /**
     * 添加关注
     */
    public static final int ADD_FRIEND__CODE = 2050;
    /**
     * 关注搜索后添加朋友
     */
    public static final int SEARCH_PHONEBOOK_CODE = 2051;
    /**
     * 外部同意添加联系人
     */
    public static final int FRIEND_VERIFY_ADD_CODE = 2052;
    /**
     * 外部拒绝添加联系人
     */
    public static final int FRIEND_VERIFY_REFUSE_CODE = 2053;

    /**
     * 绑定微信
     */
    public static final int BIND_ACCOUNT_CODE_WECHAT = 2056;

    /**
     * 俱乐部成员界面
     */
    public static final int INDEX_SPORT_CLUB_MEMBER_CODE = 2055;

    /**
     * 搜索俱乐部成员
     */
    public static final int SEARCH_SPORTCLUB_MEMBER_CODE = 2060;

    /**
     * 绑定QQ
     */
    public static final int BIND_ACCOUNT_CODE_QQ = 2057;
    /**
     * 更多俱乐部
     */
    public static final int INDEX_SPORTCLUB_CODE = 2063;

    /**
     * 关注者的留言
     */
    public static final int MSG_LIST_CODE = 2031;

    /**
     * 关注者的留言进入
     */
    public static final int MSG_DETAIL_CODE = 2054;
    /**
     * 解绑微信
     */
    public static final int UNBIND_ACCOUNT_CODE_WECHAT = 2059;
    /**
     * 解绑QQ
     */
    public static final int UNBIND_ACCOUNT_CODE_QQ = 2058;
    /**
     * 俱乐部分享
     */
    public static final int ADVERTISE_CODE = 2061;
    /**
     * 积分兑换
     */
    public static final int COMPUTEPRICE_CODE = 2062;

    /**
     * 签到界面
     */
    public static final int GET_SIGNINFO_CODE = 2064;

    /**
     * 获取购物车列表
     */
    public static final int GET_CART_LSIT = 2065;

    /**
     * 移除购物车
     */
    public static final int STORE_SHOPCAR_REMOVE = 2066;

    /**
     * 领取优惠券
     */
    public static final int ACTIVITY_COUPON_CODE = 2067;

    /**
     * 获取地址匣子
     */
    public static final int GET_ADDRESS_LIST = 2068;
    /**
     * 添加地址
     */
    public static final int ADD_ADDRESS = 2069;
    /**
     * 修改地址
     */
    public static final int MODIFY_ADDRESS = 2070;
    /**
     * 之前的地址
     */
    public static final int GET_ADDRESS = 2071;
    /**
     * 订单提交
     */
    public static final int ORDER_SUBMIT = 2072;

    /**
     * 支付成功
     */
    public static final int PAY_SUCCESS = 2073;

    /**
     * 商城中订单支付状态
     */
    public static final int PAY_ORDER_STATUS = 2074;

    /**
     * 设置手势密码
     */
    public static final int SET_GESTURE_PWD_CODE = 2037;

    /**
     * 校验手势密码
     */
    public static final int VERIFY_GESTURE_PWD_CODE = 2038;
    /**
     * 校验旧的密码
     */
    public static final int VALIDATE_OLD_PWD_CODE = 2039;

    /**
     * 修改密码
     */
    public static final int MODIFY_PWD_CODE = 2040;

    /**
     * 我的俱乐部
     */
    public static final int MYCLUB_CODE = 2041;

    /**
     * QQ登录校验二级密码
     */
    public static final int FORGET_VERIFY_GESTURE_PWD = 2042;
    /**
     * 判断QQ是否需要激活
     */
    public static final int CLUB_VERIFY_QQ_START = 2043;

    /**
     * 邮箱验证
     */
    public static final int CLUB_VERIFY_EMAIL = 2044;

    /**
     * 用户反馈
     */
    public static final int FEED_BACK_CODE = 2036;

    /**
     * 绑定账号发送验证码
     */
    public static final int BINDING_SENDCODE_CODE = 2037;
    /**
     * 绑定账号
     */
    public static final int BIND_ACCOUNT_CODE = 2038;
    /**
     * 令牌更新
     */
    public static final int TOKEN_REFRESH = 2043;


    /**
     * 获取general的数据
     */
    public static final int APP_START = 1008;


    /*-------------------商城START-----------------*/
    /**
     * 商城购物车
     */
    public static final int STORE_SHOPCAR_ADD = 1400;
    /**
     * 商城商品详情
     */
    public static final int STORE_SHOP_DETAIL = 1401;
    /**
     * 商城的支付状态回复
     */
    public static final int PAY_STATUS = 1007;

    /**
     * 用户中心
     */
    public static final int USER_CENTER = 1006;
    /**
     * 商城订单列表
     */
    public static final int STORE_ORDER_LIST = 1402;
    /**
     * 商城的订单详情
     */
    public static final int STORE_ORDER_DETAIL = 1403;
    /**
     *  商城订单提交
     */
    public static final int STORE_ORDER_SUBMIT = 1404;
    /**
     * 商城商品咨询
     */
    public static final int STORE_GOODS_CONSULT = 1405;
    /**
     * 商城订单提交
     */
    public static final int STORE_GOODS_SUBMIT = 1406;
    /**
     * 商城订单取消
     */
    public static final int STORE_ORDER_CANCEL = 1407;
    /**
     * 申请退货
     */
    public static final int STORE_ORDER_CHANGE = 1408;
    /**
     * 确认收货
     */
    public static final int STORE_ORDER_RECEIVE = 1409;
    /**
     * 我的退货列表
     */
    public static final int STORE_ORDER_REFOUND = 1450;
    /**
     * 购物车数量
     */
    public static final int STORE_SHOPCAR_CART_NUMBER = 1451;
    /**
     * 订单支付成功查询
     */
    public static final int STORE_PAY_STATUS = 1452;
    /*-------------------商城END-----------------*/
    /**
     * 首页
     */
    public static final int HOME_STRATEGY = 1020;

    /**
     * 天气接口
     */
    public static final int WEATHER_GET_DAILYWEATHER = 4002;

    /**
     * 天气接口
     */
    public static final int WEATHER_GET_ADSDAY = 4003;

    /**
     * 天气接口
     */
    public static final int WEATHER_WEATHERADSALL = 4001;


    /**
     * 潮汐
     */
    public static final int TIDE_GET_TODAY = 4014;

    /**
     * 在线客服
     */
    public static final int NEARBY_DOCK = 1022;

    /**
     * 获取图集
     */
    public static final int NEWS_PICTURES = 1019;

    /**
     * 登录
     * String deviceId	设备用户ID
     * String account	手机号或邮箱
     * String pwd	6-16位密码，字母加数字
     * String deviceType	登录的设备名
     */
    public static final int USER_LOGIN = 1000;
    /**
     * 1021 sits in the 1000s block between HOME_STRATEGY (1020) and NEARBY_DOCK (1022). It is an
     * int and has no link to the String "1021" in ResponseCode, which is a separate type and
     * value.
     */
    public static final int FISH_PLACE = 1021;

    /**
     * 获取支付宝信息
     */
    public static final int PAY_ALI = 1306;

    /**
     * 注册
     * String phone	手机号
     * String pwd	6-16位密码，字母加数字
     * String vCode	验证码
     */
    public static final int USER_REGISTER = 1001;
    /**
     * 获取用户评论列表
     */
    public static final int GET_USER_ALLCOMMENT = 2030;

    /**
     * 获取验证码
     * String phone	手机号
     */
    public static final int USER_MOBILE_CODE = 1002;
    /**
     * 获取启动图片
     */
    public static final int USER_AUTH_CODE = 1003;
    /**
     * 推送绑定
     */
    public static final int USER_PUSH_BOUND = 1004;
    /**
     * 修改手机号（验证旧手机号验证码）
     */
    public static final int USER_MOBILE_VERIFY = 1005;

    /**
     * 获取二维码
     */
    public static final int QR_CODE = 1009;

    /**
     * 获取广告码
     */
    public static final int ME_AD = 1010;

    /**
     * 验证码登录
     */
    public static final int AUTH_CODE_LOGIN = 1011;

    /**
     * 验证码注册
     */
    public static final int AUTH_CODE_REGISTER = 1012;


    /**
     * 更新密码（修改新密码）
     * String userId	用户ID
     * String accessToken	登录令牌
     * String phone	手机号
     * String pwd	新密码,6-16位密码，字母加数字
     * String vCode	验证码
     */
    public static final int UPDATE_PASS = 1306;

    /**
     * 第三方登录
     * String accessToken	腾讯接口返回的令牌值
     * String thirdType	登录类型（QQ或者微信）
     * String appId	微信生成的应用ID
     * String openId	腾讯接口返回的用户ID
     * String refreshToken	续期验证码
     * String nickName	第三方昵称
     */
    public static final int USER_LOGIN_OTHER = 1300;

    /**
     * 验证手机号
     * String userId	用户ID
     * String phone	验证的手机号
     */
    public static final int VERIFY_PHONE = 1301;
    /**
     * 获取顶部文章
     */
    public static final int TOP_LINE = 1012;
    /**
     * 获取屏保图
     */
    public static final int GET_SCREEN = 1013;
    /**
     * 获取分享内容
     */
    public static final int GET_SHARECONTENT = 1014;
    /**
     * 获取视频播放路径
     */
    public static final int GET_VIDEOPLAYER = 1015;
    /**
     * 获取点赞、收藏、观看人数
     */
    public static final int GET_VIDEO_PERSONCOUNT = 1016;
    /**
     * 获取视频相关评论前两条、总评论数
     */
    public static final int GET_COMMENTLIST_ORDETAIL = 1017;
    /**
     * 获取个人信息统计
     */
    public static final int USER_CENTER_INFO = 1018;



    /**
     * 邮箱忘记密码验证
     */
    public static final int FORGET_EMAIL = 1302;

    /**
     *手机忘记密码验证
     */
    public static final int FORGET_PHONE = 1303;

    /**
     * 邮箱验证页面
     */
    public static final int FORGET_VERIFY_EMAIL = 1305;

    /**
     * 手机验证页面
     */
    public static final int FORGET_VERIFY_PHONE = 1304;

    /**
     * 微信支付
     */
    public static final int PAY_WX = 1307;

    /**
     * 钱包支付
     */
    public static final int PAY_WALLET = 1308;

    /**
     * 支付回调
     */
    public static final int PAY_ORDER = 1309;

    /**
     * 获取APP的版本
     */
    public static final int APP_VERSOIN = 1310;

    /**
     * 添加版本更新记录
     */
    public static final int ADD_APP_VERSOIN = 1313;

    /**
     *获取公告
     */
    public static final int NOTICE = 1311;

    /**
     * 充值
     */
    public static final int RECHARGE = 1312;

    /**
     * 获取视频页评论列表
     */
    public static final int COMMENT_LIST = 1105;
    /**
     * 获取所有评论列表
     */
    public static final int COMMENT_REPLY_ALL= 1106;
    /**
     * 上传评论图片
     */
    public static final int UPLOAD_IAMGE = 1107;
    /**
     * 发表评论
     */
    public static final int COMMENT_PUBLISH = 1108;
    /**
     * 启动热点图片
     */
    public static final int START_HOT = 1109;
    /**
     * 启动热点版本
     */
    public static final int START_HOT_VERSION = 1110;
    /**
     * TAB 页面 排版
     */
    public static final int HOME_TABLE_GET = 1111;

    /**
     * 圈子新增动态
     */
    public static final int QUANZI_ARTICLE = 3000;
    /**
     * 圈子回复
     */
    public static final int QUANZI_REPLY = 3001;
    /**
     * 圈子列表
     */
    public static final int QUANZI_LIST = 3002;
    /**
     * 收藏圈子
     */
    public static final int COLLECT_CRICLE = 3003;
    /**
     * 获取文章列表  瀑布流
     */
    public static final int ARTICLES_HOT_OR_NEW = 3004;

    /**
     * 文章分组
     */
    public static final int ARTICLES_GROUP = 3005;
    /**
     * 地理编码
     */
    public static final int BAIDU_GEOCODER = 1229;
    /**
     * 反向地理编码
     */
    public static final int BAIDU_GEOCODER_RE = 1230;



}
