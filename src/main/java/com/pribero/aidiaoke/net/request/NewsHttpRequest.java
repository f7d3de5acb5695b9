/*
 * Sends the news, strategy, video, comment, collection and profile requests through OkHttpUtils.
 * Each static method turns its arguments into parameters, chooses an endpoint from ApiUrl or from
 * a caller-given URL, attaches the request code and passes the call to the HttpUtil listener. No
 * state is shared and no call order is needed. Most parameters go out under bare names via
 * HttpParams or chained .params calls; only centerUser uses ParamsUtil and so sends params[uid].
 * homeData and videoListHome send nothing when url is null.
 */
package com.pribero.aidiaoke.net.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and keep no state.
 */
public class NewsHttpRequest {
    /**
     * 获取首页头部数据
     */
    public static void getHomeTopBar(int httpResultCode, String mapVersion, HttpUtil listener) {
        // Identical to AdkHttpRequest.getUnion: mapVersion under its bare name to the GetMaps
        // path, with setLogin(false).
        HttpParams params = new HttpParams();
        params.put("mapVersion", mapVersion);
        OkHttpUtils.get(ApiUrl.getNewsUrl("AppData/Base/GetMaps/"))
                .params(params)
                .setLogin(false)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 获取首页新闻列表
     */
    public static void topLineNews(int httpResultCode, String url, String page, String maxId, int typeId,
                                   HttpUtil listener) {
        // Differs from AdkHttpRequest.topLineNews by sending an int typeId instead of times, and
        // by not logging the page.
        HttpParams params = new HttpParams();
        params.put("maxId", maxId);
        params.put("typeId", typeId);
        params.put("page", page);

        OkHttpUtils.get(ApiUrl.getNewsUrl(url))
                .params(params)
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 获取攻略分类列表数据
     */
    public static void raidersCate(int httpResultCode, String page, String maxId, int typeId, String classId,
                                   HttpUtil listener) {
        // raidersCate, safeCate, fishInterestAll and fishinterestCate build the same five bare
        // keys and the same log lines; only the endpoint differs, so they stay in step only if
        // edited together.
        LogUtil.e("page========>", page);
        HttpParams params = new HttpParams();
        params.put("maxId", maxId);
        params.put("typeId", typeId);
        LogUtil.e("=======typeId======", "===============" + typeId + "==================");
        params.put("page", page);
        params.put("classId", classId);
        OkHttpUtils.get(ApiUrl.RAIDERS_CATE)
                .params(params)
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 获取安全资讯分类列表数据
     */
    public static void safeCate(int httpResultCode, String page, String maxId, int typeId, String classId,
                                HttpUtil listener) {
        // Same parameters as raidersCate, sent to SAFE_CATE.
        LogUtil.e("page========>", page);
        HttpParams params = new HttpParams();
        params.put("maxId", maxId);
        params.put("typeId", typeId);
        LogUtil.e("=======typeId======", "===============" + typeId + "==================");
        params.put("page", page);
        params.put("classId", classId);
        OkHttpUtils.get(ApiUrl.SAFE_CATE)
                .params(params)
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 获取其他资讯--精选分类列表数据
     */
    public static void fishInterestAll(int httpResultCode, String page, String maxId, int typeId, String classId,
                                       HttpUtil listener) {
        // Same parameters as raidersCate, sent to FISHINTEREST_ALL.
        LogUtil.e("page========>", page);
        HttpParams params = new HttpParams();
        params.put("maxId", maxId);
        params.put("typeId", typeId);
        LogUtil.e("=======typeId======", "===============" + typeId + "==================");
        params.put("page", page);
        params.put("classId", classId);
        OkHttpUtils.get(ApiUrl.FISHINTEREST_ALL)
                .params(params)
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 获取其他资讯分类列表数据
     */
    public static void fishinterestCate(int httpResultCode, String page, String maxId, int typeId, String classId,
                                        HttpUtil listener) {
        // Same parameters as raidersCate, sent to FISHINTEREST_CATE.
        LogUtil.e("page========>", page);
        HttpParams params = new HttpParams();
        params.put("maxId", maxId);
        params.put("typeId", typeId);
        LogUtil.e("=======typeId======", "===============" + typeId + "==================");
        params.put("page", page);
        params.put("classId", classId);
        OkHttpUtils.get(ApiUrl.FISHINTEREST_CATE)
                .params(params)
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .execute(listener);
    }

    /**
     * 发布评论
     *
     * @param message  评论文字
     * @param images   评论图片
     * @param infoid   请求的文章id
     * @param table    文章type_id
     * @param parentid 评论id
     */
    public static void CommentPublish(int requestCode, String message, String images,
                                      String infoid, String table, String parentid, String fromFish, HttpUtil listener) {
        // The form fixes page to "1" and useragent to a constant client string; the other five
        // values are taken as given.
        HttpParams params = new HttpParams();
        params.put("message", message);
        params.put("images", images);
        params.put("useragent", "AYKAPP_Android_3.2_ADK");
        params.put("page", "1");
        params.put("infoid", infoid);
        params.put("table", table);
        params.put("parentid", parentid);

        // Posted with the form params, while fromFish travels separately through setUrlParam under
        // the key fromFishGet.
        OkHttpUtils.post(ApiUrl.COMMENT_PUBLISH)
                .setRequestCode(requestCode)
                .setLogin(true)
                .params(params)
                .setUrlParam("fromFishGet", fromFish)
                .execute(listener);

    }

    /**
     * When url is null nothing is sent and the listener is never called, so a caller waiting on it
     * gets no callback.
     */
    public static void homeData(int requestCode, String url, int page, String maxId, int typeId, HttpUtil listener) {
        if (url != null) {
            // Parameters are chained as bare keys; iconType is fixed to android and no login flag
            // is set.
            OkHttpUtils.get(ApiUrl.getNewsUrl(url))
                    .params("page", page)
                    .params("maxId", maxId)
                    .params("typeId", typeId)
                    .params("iconType", "android")
                    .setRequestCode(requestCode)
                    .execute(listener);

        }
    }

    /**
     * A null url again means no request and no callback; otherwise only typeId is sent.
     */
    public static void videoListHome(int requestCode, String url, int typeId, HttpUtil listener) {
        if (url != null) {
            OkHttpUtils.get(ApiUrl.getNewsUrl(url))
                    .params("typeId", typeId)
                    .setRequestCode(requestCode)
                    .execute(listener);
        }
    }

    /**
     * 获取视频列表更多数据
     */
    public static void videoListMore(int requestCode, int page, int typeId, String classType, HttpUtil listener) {
        // Fixed VIDEO_MORE endpoint, with page, typeId and classType as bare keys and no login
        // flag.
        OkHttpUtils.get(ApiUrl.VIDEO_MORE)
                .params("page", page)
                .params("typeId", typeId)
                .params("classType", classType)
                .setRequestCode(requestCode)
                .execute(listener);
    }

    /**
     * url is used as given; only page is added, with the login flag.
     */
    public static void myArticleOrVideo(int requestCode, String url, int page, HttpUtil listener) {
        OkHttpUtils.get(url)
                .params("page", page)
                .setRequestCode(requestCode)
                .setLogin(true)
                .execute(listener);
    }

    /**
     * 删除历史数据
     */
    public static void deleteRecord(int requestCode, String url, String module, String drops, HttpUtil listener) {
        // A POST to the caller's url carrying module and drops under bare names; drops is sent in
        // whatever form the caller prepared.
        OkHttpUtils.post(url)
                .params("module", module)
                .params("drops", drops)
                .setRequestCode(requestCode)
                .setLogin(true)
                .execute(listener);
    }

    /**
     * 我的收藏
     */
    public static void myCollect(int requestCode, int page, String module, HttpUtil httpUtil) {
        // page is turned into text with page + "" before it is added.
        OkHttpUtils.get(ApiUrl.MY_COLLECT)
                .params("module", module)
                .params("page", page + "")
                .setRequestCode(requestCode)
                .setLogin(true)
                .execute(httpUtil);
    }

    /**
     * 我的评论
     */
    public static void myComment(int requestCode, int page, HttpUtil httpUtil) {
        // Sends only page, as text, with the login flag.
        OkHttpUtils.get(ApiUrl.GET_USER_ALLCOMMENT)
                .params("page", page + "")
                .setRequestCode(requestCode)
                .setLogin(true)
                .execute(httpUtil);
    }

    /**
     * 我的回复
     */
    public static void myReply(int requestCode, int page, HttpUtil httpUtil) {
        // Same shape as myComment, but sent to GET_USER_REPLY.
        OkHttpUtils.get(ApiUrl.GET_USER_REPLY)
                .params("page", page + "")
                .setRequestCode(requestCode)
                .setLogin(true)
                .execute(httpUtil);
    }

    /**
     * 其他人的评论   客户端个人主页--其他评论
     */
    public static void othreComment(int requestCode, int page, String uid, HttpUtil httpUtil) {
        // The uid argument is sent under the key selectUid.
        OkHttpUtils.get(ApiUrl.OTHER_COMMENT)
                .params("page", page + "")
                .params("selectUid", uid)
                .setRequestCode(requestCode)
                .setLogin(true)
                .execute(httpUtil);
    }

    /**
     * 获取图集
     */
    public static void newsPictures(int requestCode, String infoid, HttpUtil httpUtil) {
        // Only infoid is sent, with no login flag.
        OkHttpUtils.get(ApiUrl.NEWS_PICTURES)
                .params("infoid", infoid)
                .setRequestCode(requestCode)
                .execute(httpUtil);
    }

    /**
     * 获取个人信息
     */
    public static void centerUser(int requestCode, String uid, HttpUtil httpUtil) {
        // Unlike the rest of this class, uid goes through ParamsUtil and is therefore sent as
        // params[uid]; a null uid becomes an empty value.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        OkHttpUtils.get(ApiUrl.CENTER_USER)
                .params(ParamsUtil.urlParams(params))
                .setRequestCode(requestCode)
                .setLogin(true)
                .execute(httpUtil);
    }

}
