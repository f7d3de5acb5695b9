/*
 * Int request codes of the kind set with setRequestCode; HttpUtil hands the same number back to
 * OkHttpCallBackListener, so one listener can tell its requests apart. Values run 5001–5022 and
 * 6000–6006, away from HttpUtil's own refresh code 1000001. Numbers are assigned by hand, and two
 * pairs share a value: MY_REPLY and CENTER_USER are both 5014, and GET_DEFAULT_LIST and
 * TIDE_COLLECTION are both 6005. A listener that switches on the code alone therefore receives the
 * same number for either member of a pair.
 */
package com.pribero.aidiaoke.net.config;

public class AdkRequestCode {
    //添加收藏
    public static final int ADK_COLLECT_ATTENT =5001;
    // 移除收藏
    public static final int ADK_COLLECT_ATTENT_REMOVE= 5002;
    //删除我发布的标注帖
    public static final int MY_RELEASE = 5003;
    //收藏标注帖
    public static final int COLLECT_FISH = 5004;
    //视频首页
    public static final int VIDEO_LIST_HOME = 5005;
    //视频更多
    public static final int VIDEO_LIST_MORE = 5006;
    //我的钓帖
    public static final int USER_FISH = 5007;
    //我的文章
    public static final int MY_ARTICLE = 5008;
    //我的视频
    public static final int MY_VIDEO = 5009;
    public static final int DELETE_ARTICLE = 5010;
    public static final int DELETE_VIDEO = 5011;

    //删除我收藏的
    public static final int DELETE_COLLECT = 5012;
    //删除浏览历史
    public static final int DELETE_BROWSE = 5013;
    //我的评论
    public static final int MY_REPLY = 5014;
    /**
     * Holds 5014, the same number as MY_REPLY just above.
     */
    public static final int CENTER_USER = 5014;
        //收藏的钓点
    public static final int COLLECT_FINGER = 5015;
    //移除收藏钓点
    public static final int DELETE_FINGER = 5016;
    //获取百度地图
    public static final int BAIDU_GEO = 5017;
    //获取钓帖
    public static final int FISH_LIST = 5018;
    //获取钓帖收藏
    public static final int  FISH_COLLECT= 5019;
    //删除钓帖收藏
    public static final int  FISH_COLLECT_CANCEL =  5020;
    //获取点赞
    public static final int FISH_PRAISE = 5021;
    //获取用户黑名单
    public static final int FISH_LIST_STATUS = 5022;

    /**获取 点击机场进入详情接口**/
    public static final  int GET_PORTDETAIL_DATA = 6000;
    //获取城市天气详情接口
    public static final int GET_CITYDETAIL_DATA = 6001;
    //获取 T告首页顶部 天气数据接口
    public static final int GET_TOP_LINE_WEATHER_DATA = 6002;
    /**获取 搜索钓点 接口**/
    public static final  int GET_SEARCH_FISHING= 6003;
    /**查询当前用户是否有系统消息**/
    public static final  int GET_SYSTEM_MESSAGENUM= 6004;
    public static final  int GET_DEFAULT_LIST= 6005;

    /**
     * Holds 6005, the same number as GET_DEFAULT_LIST. TIDE_UNCOLLECTION follows at 6006.
     */
    public static final int TIDE_COLLECTION = 6005;

    public static final int TIDE_UNCOLLECTION = 6006;
}
