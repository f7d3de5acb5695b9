/*
 * Builds and sends the app's fishing, tide, port, profile, ad and feedback requests through
 * OkHttpUtils. Each static method fills a parameter set, picks an endpoint from ApiUrl or from a
 * URL the caller supplies, and attaches the caller's request code. It then hands the call to the
 * HttpUtil listener through execute. The methods share no state and need no call order. Two
 * parameter styles sit side by side: maps passed through ParamsUtil.urlParams reach the server
 * under keys wrapped as params[name], while HttpParams filled directly or chained .params(key,
 * value) calls keep bare names.
 */
package com.pribero.aidiaoke.net.request;

import android.content.Context;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.PhoneMsgUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求
 */
public class AdkHttpRequest {
    /**
     * 获取首页头部数据
     */
    public static void getUnion(int httpResultCode, String mapVersion, HttpUtil listener) {
        // Same endpoint and parameters as NewsHttpRequest.getHomeTopBar: mapVersion goes out under
        // its bare name because HttpParams is filled directly, and setLogin(false) is set
        // explicitly.
        HttpParams params = new HttpParams();
        params.put("mapVersion", mapVersion);
        OkHttpUtils.get(ApiUrl.getNewsUrl("AppData/Base/GetMaps/"))
                .params(params)
                .setLogin(false)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 首页闪讯列表
     */
    public static void topLineNews(int httpResultCode, String url, String page, String maxId, String times,
                                   HttpUtil listener) {
        // The page value is logged first; page, maxId and times arrive as strings and go out under
        // bare key names, with no conversion or check here.
        LogUtil.e("page========>", page);
        HttpParams params = new HttpParams();
        params.put("maxId", maxId);
        params.put("times", times);
        params.put("page", page);

        // url is a path passed through ApiUrl.getNewsUrl, not used as given, unlike getNearbyDock
        // and tideCollection, which use the caller's URL directly.
        OkHttpUtils.get(ApiUrl.getNewsUrl(url))
                .params(params)
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 钓佳筛选第一条
     */
    public static void fishScreenFist(int httpResultCode, int page, int type, HttpUtil listener) {
        // ParamsUtil.urlParams turns this map into params[type], params[page] and
        // params[isSearch]; for page 2 and type 5 the request carries params[type]=5,
        // params[page]=2 and params[isSearch]=1, in no fixed order since HashMap keeps none.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        // isSearch is the constant 1 here and in fishScreenRefresh.
        params.put("isSearch", 1);
        OkHttpUtils.get(ApiUrl.FISH_SCREEN)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 钓佳筛选其他刷新
     */
    public static void fishScreenRefresh(int httpResultCode, int page, String url, HttpUtil listener) {
        // Unlike fishScreenFist, no type is sent; any extra filter has to come through url.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("isSearch", 1);
        // url is joined to ApiUrl.FISH_SCREEN by plain string concatenation, so any separator it
        // needs must already be part of url.
        OkHttpUtils.get(ApiUrl.FISH_SCREEN + url)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 搜索钓位
     */
    public static void fishPlace(int httpResultCode, int page, String lat, String lng, int type, String like, HttpUtil listener) {
        // lat and lng stay strings and type stays an int until ParamsUtil turns each value to
        // text; a null like is sent as an empty params[like] rather than dropped.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("like", like);
        params.put("type", type);
        OkHttpUtils.get(ApiUrl.FISH_PLACE)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 根据经纬度获取所在港口
     */
    public static void getNearbyPort(int httpResultCode, int page, String lat, String lng, HttpUtil listener) {
        // The wrapped keys params[page], params[lat] and params[lng] go to GET_NEARBY_PORT, and no
        // login flag is set.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("lat", lat);
        params.put("lng", lng);
        OkHttpUtils.get(ApiUrl.GET_NEARBY_PORT)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 模糊搜索钓位
     */
    public static void getNearbyDock(int httpResultCode, int page, String lat, String lng, String url, HttpUtil listener) {
        // Same three parameters as getNearbyPort, but the endpoint is the caller's url used as
        // given, with no ApiUrl prefix.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("lat", lat);
        params.put("lng", lng);
        OkHttpUtils.get(url)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .execute(listener);
    }


    /**
     * 获取潮汐港口列表数据
     */
    public static void getPortList(int httpResultCode, int page, String keyWords, HttpUtil listener) {
        // This keyword-only overload targets GET_PORT_LIST; the overload below adds coordinates
        // and switches endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("keyWords", keyWords);
        OkHttpUtils.get(ApiUrl.GET_PORT_LIST)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .execute(listener);
    }

    /**
     * 根据经纬度获取潮汐港口列表数据
     */
    public static void getPortList(int httpResultCode, int page, String keyWords, String lat, String lng,
                                   HttpUtil listener) {
        // Adds lat and lng to the same page and keyWords pair and sends to GET_LOCATION_PORT_LIST,
        // so callers choose the endpoint by choosing the overload.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("keyWords", keyWords);
        params.put("lat", lat);
        params.put("lng", lng);
        OkHttpUtils.get(ApiUrl.GET_LOCATION_PORT_LIST)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .execute(listener);
    }

    /**
     * 获取某一天的潮汐表
     */
    public static void getDayTide(int httpResultCode, String portId, String date, HttpUtil listener) {
        // portId and date are forwarded as given under params[portId] and params[date]; no date
        // format is checked here.
        Map<String, Object> params = new HashMap<>();
        params.put("portId", portId);
        params.put("date", date);
        OkHttpUtils.get(ApiUrl.GET_DAY_TIDE)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .execute(listener);
    }


    /**
     * 潮汐订阅
     */
    public static void tideCollection(int httpResultCode, String url, HttpUtil listener) {
        // No parameters are added, so everything the server needs must already be in url, which is
        // used without an ApiUrl prefix.
        OkHttpUtils.get(url)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .execute(listener);
    }


    /**
     * 获取港口详情信息
     */
    public static void getPortDetailData(int httpResultCode, String portId, int width, HttpUtil listener) {
        // os is fixed to ANDROID and the caller's width is sent under the key size, all three
        // wrapped as params[...]; no login flag is set.
        Map<String, Object> params = new HashMap<>();
        params.put("portId", portId);
        params.put("os", "ANDROID");
        params.put("size", width);
        OkHttpUtils.get(ApiUrl.GET_PORTDETAIL_DATA)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 获取城市详情信息
     */
    public static void getCityDetailData(int httpResultCode, String portId, int width, HttpUtil listener) {
        // The value passed as portId reaches the server as params[city], and width again goes out
        // as params[size].
        Map<String, Object> params = new HashMap<>();
        params.put("city", portId);
        params.put("os", "ANDROID");
        params.put("size", width);
        OkHttpUtils.get(ApiUrl.GET_CITYDETAIL_DATA)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 我的关注或收藏
     */
    public static void myAttOrCollect(int httpResultCode, int page, int type, String houseType, String lat,
                                      String lng, HttpUtil listener) {
        // houseType, page, type and both coordinates go out wrapped as params[...], with the login
        // flag set.
        Map<String, Object> params = new HashMap<>();
        params.put("houseType", houseType);
        params.put("page", page);
        params.put("type", type);
        params.put("lat", lat);
        params.put("lng", lng);
        OkHttpUtils.get(ApiUrl.MY_COLLCET_ATTENTION)
                .params(ParamsUtil.urlParams(params))
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 取消关注、收藏
     */
    public static void removeAttOrCollect(int httpResultCode, int type, String houseType, String houseId, HttpUtil listener) {
        // Unlike myAttOrCollect, these keys stay bare (houseType, houseId, type) because
        // HttpParams is filled directly instead of through ParamsUtil.
        HttpParams params = new HttpParams();
        params.put("houseType", houseType);
        params.put("houseId", houseId);
        params.put("type", type);
        OkHttpUtils.get(ApiUrl.MY_COLLCET_ATTENTION_REMOVE)
                .params(params)
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 我的发布
     */
    public static void myRelease(int httpResultCode, int page, HttpUtil listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        OkHttpUtils.get(ApiUrl.MY_RELEASE)
                .params(ParamsUtil.urlParams(params))
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .execute(listener);
    }

    /**
     * 我的钓获
     */
    public static void putFishType(int httpResultCode, int type, HttpUtil listener) {
        // Only params[type] is sent to FISH_TYPE.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        OkHttpUtils.get(ApiUrl.FISH_TYPE)
                .params(ParamsUtil.urlParams(params))
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .execute(listener);
    }

    /**
     * 个人主页钓获 中心
     */
    public static void userFish(int httpResultCode, String uid, int page, HttpUtil listener) {
        // Calls the same MY_RELEASE endpoint as myRelease, but selects by uid and without the
        // login flag.
        Map<String, Object> params = new HashMap<>();
        // A null uid is sent as an empty params[uid] by ParamsUtil rather than being left out.
        params.put("uid", uid);
        params.put("page", page);
        OkHttpUtils.get(ApiUrl.MY_RELEASE)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 获取资讯首页天气
     */
    public static void getTopLinWeatherData(int httpResultCode, String city, String lng, String lat, String size,
                                            HttpUtil listener) {
        // size arrives as a String here, whereas getPortDetailData takes an int width; both end up
        // as text under params[size].
        Map<String, Object> params = new HashMap<>();
        params.put("city", city);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("os", "ANDROID");
        params.put("size", size);
        OkHttpUtils.get(ApiUrl.GET_TOP_LINE_WEATHER_DATA)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .execute(listener);
    }

    /**
     * page is a string as in topLineNews, but the path goes through ApiUrl.getAdkUrl instead of
     * getNewsUrl, and page and type are wrapped as params[page] and params[type]; both are logged
     * first.
     */
    public static void getSearchFishing(int httpResultCode, String url, String page, int type, HttpUtil listener) {
        LogUtil.e("page========>", page);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        LogUtil.e("=======typeId======", "===============" + type + "==================");
        params.put("page", page);
        OkHttpUtils.get(ApiUrl.getAdkUrl(url))
                .params(ParamsUtil.urlParams(params))
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 登录成功后获取用户信息
     */
    public static void meInfo(int httpResultCode, String lat, String lng, HttpUtil listener) {

        // lat and lng are added one at a time with .params, so they keep bare names rather than
        // the params[...] wrapping.
        OkHttpUtils.get(ApiUrl.ME_INFO)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .params("lat", lat)
                .params("lng", lng)
                .execute(listener);
    }

    /**
     * 获取当前未读系统信息条数
     */
    public static void getSystemMessageNum(int httpResultCode, HttpUtil listener) {

        // No parameters; only the request code and login flag are set.
        OkHttpUtils.get(ApiUrl.GET_SYSTEM_MESSAGENUM)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .execute(listener);

    }

    /**
     * 请求广告
     */
    public static void getLoadAd(int httpResultCode, int width, HttpUtil listener) {
        // The width is wrapped as params[width], and no login flag is set.
        Map<String, Object> params = new HashMap<>();
        params.put("width", width);
        OkHttpUtils.get(ApiUrl.LOAD_AD)
                .setRequestCode(httpResultCode)
                .params(ParamsUtil.urlParams(params))
                .execute(listener);
    }

    /**
     * 反馈
     */
    public static void feedBack(int httpResultCode, String content, String mobile,
                                int type, HttpUtil listener, Context context) {
        // Builds the form for a POST: the device manufacturer and OS release come from a
        // PhoneMsgUtil made from the context, and type is turned into text with type + "".
        HttpParams params = new HttpParams();
        PhoneMsgUtil phoneMsgUtil = new PhoneMsgUtil(context);
        params.put("content", content);
        params.put("mobile", mobile);
        params.put("brand", phoneMsgUtil.getPhoneManufacturer());
        params.put("mobileos", phoneMsgUtil.getPhoneVersionRelease());
        params.put("type", type + "");
        // uid is added only when CacheUtil returns a cached user; without one, the feedback is
        // sent with no uid key at all.
        User user = CacheUtil.getUser(context);
        if (user != null) {
            params.put("uid", user.getUid());
        }
        // Posted with the HttpParams built above, under their bare names.
        OkHttpUtils.post(ApiUrl.FEED_BACK)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .params(params)
                .execute(listener);
    }


    /**
     * Pages through COLLECT_FINGER with a single wrapped params[page] key and the login flag set.
     */
    public static void CollectFingerList(int httpResultCode, int page, HttpUtil listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        OkHttpUtils
                .get(ApiUrl.COLLECT_FINGER)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .params(ParamsUtil.urlParams(params))
                .execute(listener);
    }

    /**
     * isBanner is fixed to 1 alongside page and type, all wrapped as params[...].
     */
    public static void fishList(int httpResultCode, int page, int type, HttpUtil listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("isBanner", 1);
        params.put("type", type);
        OkHttpUtils
                .get(ApiUrl.FISH_LIST)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .params(ParamsUtil.urlParams(params))
                .execute(listener);
    }

    /**
     * houseType is the same 2 on every call; the endpoint comes from url as given, and the keys
     * stay bare.
     */
    public static void fishCollect(int httpResultCode, String url, String houseId, HttpUtil listener) {
        HttpParams params = new HttpParams();
        //houseType  资讯1，钓佳2，钓点3
        //houseId    房源ID
        params.put("houseType", 2);
        params.put("houseId", houseId);
        OkHttpUtils
                .get(url)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .params(params)
                .execute(listener);
    }

    /**
     * praiseType is fixed at 2, and the pair is attached with setUrlParam instead of the params
     * call most other methods use.
     */
    public static void fishPraise(int httpResultCode, String praiseId, HttpUtil listener) {
        HttpParams params = new HttpParams();
        //praiseType  1资讯  2钓获
        //praiseId    资讯/钓佳ID
        params.put("praiseType", 2);
        params.put("praiseId", praiseId);
        OkHttpUtils
                .get(ApiUrl.FISH_PRAISE)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .setUrlParam(params)
                .execute(listener);
    }

    /**
     * The id is wrapped as params[id] by ParamsUtil and then attached with setUrlParam, not
     * params.
     */
    public static void getFishListStatus(int httpResultCode, String id, HttpUtil listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkHttpUtils
                .get(ApiUrl.FISH_LIST_STATUS)
                .setRequestCode(httpResultCode)
                .setLogin(true)
                .setUrlParam(ParamsUtil.urlParams(params))
                .execute(listener);
    }
}
