/*
 * Builds the app's endpoint strings once, when the class is initialized, by joining a host
 * constant, an optional version segment and a path. Four helpers do the joining. getStoreUrl uses
 * the mall host with no version, and getNewsUrl uses the news host with v1.1/. getUserUrl uses the
 * passport host, with or without V3/App/. getAdkUrl uses the fishing host with v1.0/ and either
 * the single.html facade or a given page. Most constants are the result of one such call, so
 * editing a host or version constant changes every URL built from it. A few fields are bare paths
 * or strings joined by hand.
 */
package com.pribero.aidiaoke.net.config;

public class ApiUrl {

    /**
     * Each host ends with a slash, and the helpers append paths with no separator, so a path that
     * does not start with a slash joins cleanly.
     */
    public static final String ADK_URL = "https://fishing.example/";
    public static final String NEW_URL = "https://news.fishing.example/";
    public static final String STORE_URL = "https://mall.fishing.example/";
    public static final String POPUP_URL = "https://common.fishing.example/";
    public static final String USER_URL = "https://passport.fishing.example/";
    public static final String AYK_WEB_P_VERSON="p1.0";

    /**
     * Relative path with no host. No helper in this class prefixes it, and iconType=android is
     * fixed in its query.
     */
    public static final String HOME_DATA = "AppData/News/All?iconType=android";

    public static final String TOP_NVA_BAR = "AppData/Base/GetMaps/";

    /**
     * Version segments include their trailing slash, so the helpers place the path directly after
     * them.
     */
    public static final String ADK_VERSON = "v1.0/";

    public static final String NEWS_VERSON = "v1.1/";

    /**
     * Passport version segment, inserted by getUserUrl only when isVerson is true.
     */
    public static final String USER_VERSON = "V3/App/";

    /**上传图片服务上传**/
    public static final String UPLOAD_COMMENT_IMAGE = NEW_URL + "index.php?c=Uploader&module=global";

    /**
     * Full address written out as one literal, with the same host and v1.0 segment that getAdkUrl
     * would produce, rather than built by a helper.
     */
    public static final String CONTACTUS_URL = "https://fishing.example/v1.0/aidiaoke/app/contact/index.html";
    /***********************************************************商城url******************************************************************/
    public static String getStoreUrl(String uri){
        // Plain concatenation with no version segment. For example, "app/index.html" gives
        // STORE_URL followed by app/index.html.
        return STORE_URL + uri;
    }

    /**
     * Static finals run in textual order at class initialization. getStoreUrl reads only the
     * compile-time constant STORE_URL, so where these lines sit relative to the host constants
     * doesn't matter.
     */
    public static final String ORDER_PAYMENT = getStoreUrl("app/order/payment.html");

    public static final String GOODS_CONSULT = getStoreUrl("app/feedback/index.html");

    public static final String GOODS_CONSULT_PUBLISH = getStoreUrl("app/feedback/create.html");

    // 查询支付结果的url
    public static final String PAY_STATUS = getStoreUrl("app/order/pay-status.html");

    //搜索
     public static String SEARCH =  ApiUrl.NEW_URL + "p1.0/Search/search/query.html?keyword=";

    /***********************************************************新闻url******************************************************************/
    public static String getNewsUrl(String uri){
        // For example, "AppData/My/FavoritesList" gives NEW_URL + "v1.1/AppData/My/FavoritesList".
        return NEW_URL + NEWS_VERSON + uri;
    }

    //文章详情发表评论接口
    public static final String COMMENT_PUBLISH = getNewsUrl("AppData/Guestbook/Release");
    //获取视频更多数据
    public static final String VIDEO_MORE = getNewsUrl("AppData/Video/More");
    //浏览历史 之 文章浏览
    public static final String BROWSE_ARTICLE = getNewsUrl("AppData/PlayLog/ShowArticle");
    //浏览历史 之 视频浏览
    public static final String BROWSE_VIDEO = getNewsUrl("AppData/PlayLog/ShowVideo");
    //删除浏览历史
    public static final String DELETE_BROWSE = getNewsUrl("AppData/PlayLog/DropPlayLog");
    //删除收藏
    public static final String DELETE_COLLECT = getNewsUrl("AppData/My/DropFavorites");
    //我的收藏
    public static final String MY_COLLECT = getNewsUrl("AppData/My/FavoritesList");
    //全部评论
    public static final String GET_USER_ALLCOMMENT = getNewsUrl("AppData/My/getUserAllComment/");
    //我的回复
    public static final String GET_USER_REPLY = getNewsUrl("AppData/My/UserRePly");
    public static final String OTHER_COMMENT = getNewsUrl("AppData/User/GetComment");
    //安全问题TAB
    public static final String SAFE_CATE = getNewsUrl("AppData/Safe/Cate");
    //钓趣TAB
    public static final String FISHINTEREST_ALL = getNewsUrl("AppData/FishInterest/All");
    //钓趣TAB
    public static final String FISHINTEREST_CATE = getNewsUrl("AppData/FishInterest/Cate");
    //技巧TAB
    public static final String RAIDERS_CATE = getNewsUrl("AppData/Raiders/Cate");

    public static final String HOT_SEARCH = getNewsUrl("AppData/Search/HotSearch");
    //头条图集
    public static final String NEWS_PICTURES = getNewsUrl("AppData/News/Pictures");


    /***********************************************************用户url******************************************************************/
    public static String getUserUrl(String uri){
        // Delegates with isVerson true, so the one-argument form always inserts V3/App/.
        return getUserUrl(uri,true);
    }
    public static String getUserUrl(String uri,boolean isVerson){
        // With isVerson false, the version segment is dropped. The index.php endpoints below use
        // this form.
        if (isVerson)
        return USER_URL + USER_VERSON + uri;
        else
            return USER_URL + uri;
    }

    //注册页面
    public static final String USER_VERIFY_PHOEN_CODE = getUserUrl("Common/SendOauthCode/sendSmsCode?appid=100");

    /**
     * For example, "SSO/UserRegister/Callback" becomes USER_URL +
     * "V3/App/SSO/UserRegister/Callback".
     */
    public static final String USER_OTHER_LOGIN = getUserUrl("SSO/UserRegister/Callback");

    //验证手机号短信验证码接口
    public static final String USER_VERIFY_PHOEN = getUserUrl("SSO/UserRegister/ValidateCode");
    //注册第二步
    public static final String USER_REGISTER_NEXT = getUserUrl("SSO/UserRegister/Register");

    //推送绑定
    public static final String  PUSH_BOUND= getUserUrl("Common/Mipush/binduser?os=0");



    //登陆页面
    public static final String USER_LOGIN_WEB = getUserUrl("AppData/WebViewLogin/set");

    public static final String USER_LOGIN = getUserUrl("SSO/SSO/login");

    /**
     * The v parameter is seconds since the epoch, taken by integer division when ApiUrl is
     * initialized. A clock of 12345678 ms gives v=12345. Because the field is final, the value
     * stays fixed for the life of the process.
     */
    public static final String USER_AUTH_CODE = getUserUrl("/index.php?c=session&a=access_code&type=ssologin&v="+System.currentTimeMillis()/1000,false);

    /**
     * Follows the same one-time timestamp rule as USER_AUTH_CODE. Each is computed separately, so
     * the two v values can differ by a second.
     */
    public static final String USER_AUTH_CODE_REGISTER = getUserUrl("/index.php?c=session&a=access_code&type=ssoreg&v="+System.currentTimeMillis()/1000,false);


    //国家区号列表
    public static final String COUNTRY_CODE = getUserUrl("SSO/CountryCode/getlist");

    //未登陆邮箱，发送验证码
    public static final String USER_FORGET_CODE_EMAIL = getUserUrl("/index.php?rm=SSO&rc=ForgetPassword&ra=sendEmailCodeOnForgetPassword",false);

    //已登录邮箱，验证邮箱获取セッションtoken
    public static final String USER_FORGET_VERIFY_EMAIL = getUserUrl("SSO/ForgetPassword/checkAuthCodeByEmail");

    //已登录邮箱，重置密码
    public static final String USER_FORGET_UPDATE_EMAIL = getUserUrl("SSO/ForgetPassword/resetPasswordByEmail");

    //未登录手机号验证接口
    public static final  String USER_FORGET_VERIFY_PHONE = getUserUrl("SSO/ForgetPassword/checkAuthCodeByMobile");

    //未登录手机号重置密码
    public static final String USER_FORGET_UPDATE_PHONE = getUserUrl("SSO/ForgetPassword/resetPasswordByMobile");

    //修改密码
    public static final String MODIFY_PWD = getUserUrl("SSO/Member/Password");

    //旧密码校验接口
    public static final String VALIDATE_OLD_PWD = getUserUrl("SSO/Member/Confirm");

    // 地址接口
    public static final String AREA_URL = getUserUrl("SSO/Area/Area?ajax=1&id=");

    //用户昵称修改接口
    public static final String MODIFY_USERNAME_URL = getUserUrl("SSO/Member/Name");

    //修改用户性别接口
    public static final String MODIFY_USER_SEX_URL = getUserUrl("SSO/Member/Sex");

    //修改用户生日接口
    public static final String MODIFY_USER_BIRTHDAY_URL = getUserUrl("SSO/Member/Birthday");

    //修改用户QQ接口
    public static final String MODIFY_USER_QQ_URL = getUserUrl("?rm=SSO&rc=Member&ra=Qq");

    //修改用户居住地接口
    public static final String MODIFY_USER_CITY_URL = getUserUrl("SSO/Member/Area");

    //修改用户头像接口
    public static final String MODIFY_USER_AVATAR_URL = getUserUrl("SSO/Member/Avatar?module=global");

    // 帐号二维码接口
    public static final String QR_CODE = getUserUrl("SSO/QRCode/get");

    // 拉取用户详细信息
    public static final String GET_USER_INFO = getUserUrl("SSO/Member/UserInfo");

    //刷新用户token
    public static final String USER_LOGIN_REFRESH = getUserUrl("SSO/SSO/RefreshToken");

    /***********************************************************钓客url******************************************************************/
    public static String getAdkUrl(String uri){
        // Each one-argument call below passes a ?map= query. LOAD_AD, for example, becomes ADK_URL
        // + "v1.0/aidiaoke/facade/single.html?map=Index/getAd".
        return ADK_URL + ADK_VERSON +"aidiaoke/facade/single.html"+ uri;
    }

    public static String getAdkUrl(String html,String uri){
        // Called with an empty uri to point straight at a page. ("aidiaoke/house/cancel.html","")
        // gives ADK_URL + "v1.0/aidiaoke/house/cancel.html", so MY_COLLCET_ATTENTION_REMOVE and
        // FISH_COCCECT_CANCEL resolve to the same string. A query can ride in html, as the
        // create.html?type=1 calls show.
        return ADK_URL + ADK_VERSON + html + uri;
    }

    //获取钓点详情数据接口
    public static final String FISH_SCREEN = getAdkUrl("?map=Fishing/getSearchFishing");
    //获取地点钓点数据接口
    public static final String FISH_PLACE = getAdkUrl("?map=Union/getUnion");
    //获取用户定位钓点接口
    public static final String GET_NEARBY_PORT = getAdkUrl("?map=Union/getNearbyPort");
    //获取海工列表数据
    public static final String GET_PORT_LIST = getAdkUrl("?map=Port/getPortList");
    // 根据地理位置获取附近机场
    public static final String GET_LOCATION_PORT_LIST = getAdkUrl("?map=Port/getPortListGeo");
    //下载潮汐
    public static final String GET_DAY_TIDE = getAdkUrl("?map=Tide/getDayTide");
    /**获取 点击机场进入详情接口**/
    public static final String GET_PORTDETAIL_DATA = getAdkUrl("?map=Weather/getPortDetailData");
    //获取城市天气详情接口
    public static final String GET_CITYDETAIL_DATA = getAdkUrl("?map=Weather/getCityDetailData");
    //获取我的关注列表
    public static final String MY_COLLCET_ATTENTION = getAdkUrl("?map=House/getUserHouse");
    //取消关注
    public static final String MY_COLLCET_ATTENTION_REMOVE = getAdkUrl("aidiaoke/house/cancel.html","");
    //获取我发布的钓帖
    public static final String MY_RELEASE = getAdkUrl("?map=Fishing/getUserFishing");
    //个人中心--设置钓客类型
    public static final String FISH_TYPE = getAdkUrl("?map=User/setAdkType"); // 钓客类型
    //获取 T告首页顶部 天气数据接口
    public static final String GET_TOP_LINE_WEATHER_DATA = getAdkUrl("?map=Index/getData");
    //   /查询钓客人还是黑鱼人
    public static final String CENTER_USER = getAdkUrl("?map=User/getStatus");
    // 查询未读信息条数
    public static final String GET_SYSTEM_MESSAGENUM = getAdkUrl("?map=User/getSystemMessageNum");
    // 返回信息
    public static final String ME_INFO =getAdkUrl("?map=User/getHome");
    // 请求广告栏
    public static final String LOAD_AD = getAdkUrl("?map=Index/getAd");
    // 发问
    public static final String FEED_BACK = getAdkUrl("?map=Question/setQuestion");
    //首页 收藏钓点
    public static final String COLLECT_FINGER =  getAdkUrl("?map=house/getFishHouse");

    //首页 获取钓帖
    public static final String FISH_LIST = getAdkUrl("?map=Fishing/getNewSearchFishing");

    //首页 取消收藏钓帖
    public static final String FISH_COCCECT_CANCEL = getAdkUrl("aidiaoke/house/cancel.html","");

    //首页 收藏钓帖
    public static final String FISH_COLLECT = getAdkUrl("aidiaoke/house/house.html","");

    //钓帖点赞 接口
    public static final String FISH_PRAISE = getAdkUrl("aidiaoke/praise/praise.html","");

    //获取用户状态
    public static final String FISH_LIST_STATUS = getAdkUrl("?map=Fishing/getStatus");
    //新版编辑钓客界面  添加基地
    public static final String ADDFISH_FARM = getAdkUrl("aidiaoke/app/angler/local-edit.html","");
    //新版编辑钓客界面  添加矶钓
    public static final String ADDFISH_STECK = getAdkUrl("aidiaoke/app/angler/raft-edit.html","");
    //新版编辑钓客界面  添加船钓
    public static final String ADDFISH_BOAT = getAdkUrl("aidiaoke/app/angler/boat-edit.html","");
    //发布海钓鱼获
    public static final String PUBLISH_FISH_SEA = getAdkUrl("aidiaoke/app/fishing/create.html?type=1","");
    //发布矶钓鱼获
    public static final String PUBLISH_FISH_RERSH = getAdkUrl("aidiaoke/app/fishing/create.html?type=2","");
    //跳转到消息界面
    public static final String MSG_LIST_RERSH = getAdkUrl("aidiaoke/app/message/list.html","");



    //跳转到商城主页
    public static final String MAIN_STORE= getStoreUrl("app/index.html");

    //获取开屏弹窗
    public static String APP_POPUP_URL = POPUP_URL+"rt/Popup/AppPopup/Index.html";

    //添加开屏弹窗的次数
    public static String ADD_APP_POPUP_URL = POPUP_URL+"rt/Popup/AppPopup/Add.html";

    /**
     * Unlike the getAdkUrl results, this omits the v1.0/ segment. Like SEARCH and the two popup
     * URLs, it is a non-final static, so it is not a compile-time constant and can be reassigned
     * at runtime.
     */
    public static String DOCK_CREATE = ADK_URL+"aidiaoke/app/dock/edit.html";
}
