/*
 * Adapts OkHttpUtils callbacks to an OkHttpCallBackListener and handles login tokens along the
 * way. onBefore adds uid and ssotoken to requests marked as login requests and stores the request.
 * On success, the JSON body's "type" picks the path: "succ" passes the "msg" text on, "1001" sends
 * the user to login, and "1031" queues the stored request. On "1031", if no refresh is already
 * running, it also posts a token refresh. When that refresh succeeds, every queued GET or POST is
 * resent with the new token. The static flag isRrfresh and the static queue are shared by every
 * instance, and onBefore must run before a "1031" response because that branch reads the stored
 * request.
 */
package com.pribero.aidiaoke.net.callback;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.HttpCallBack;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.BaseRequest;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.model.RefreshUrlEntity;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class HttpUtil implements HttpCallBack {

    private Context context;
    private OkHttpCallBackListener mCallBack;
    /**
     * Shared by all instances: true means no refresh is in flight. It becomes false only when a
     * refresh is posted with a cached user. It returns to true when the refresh response reaches
     * sendSuccess or sendFail, so later "1031" responses only queue.
     */
    private static boolean isRrfresh = true;
    /**
     * Marks the token-refresh request, and both sendSuccess and sendFail branch on it. A refresh
     * failure therefore reaches the listener as onFail with requestCode 1000001.
     */
    private final int REFRESH_CODE = 1000001;
    /**
     * Requests waiting for a new token, filled on "1031" and shared by every HttpUtil. It is
     * replayed and then cleared only after a refresh succeeds.
     */
    public static List<RefreshUrlEntity> refreshUrlEntities = new ArrayList<>();
    /**
     * Set in onBefore. If it is still null on a "1031" response, the getters throw inside
     * httpSuccess's try and the caller sees code "400".
     */
    private BaseRequest request;
    public HttpUtil(Context con, OkHttpCallBackListener callBackListener){
        context = con;
        mCallBack = callBackListener;
    }
    @Override
    public void onBefore(BaseRequest request) {
        // Only requests flagged as login requests get the token. With no cached user, the request
        // goes out without uid and ssotoken.
        if(request.isLogin()){
            User user = CacheUtil.getUser(context);
            if(user != null){
                request.setUrlParam("uid",user.getUid());
                request.setUrlParam("ssotoken",user.getToken());
            }
        }
        // Stored for every request, not just login ones, so the "1031" branch can rebuild it
        // later.
        this.request = request;
    }

    @Override
    public void onSuccess(int requestCode, Response response) {
        httpSuccess(requestCode,response);
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg, Response response) {
        sendFail(requestCode,errCode,errMsg,response);
    }


    @Override
    public void onProgress(int requestCode, long currentSize, long totalSize, float progress, long networkSpeed) {
        if(mCallBack != null){
            mCallBack.onProgress(requestCode,currentSize,totalSize,progress,networkSpeed);
        }
    }

    public void httpSuccess(int requestCode, Response response){
        try {
            // Reading the body with string() consumes it, so any Response passed on to listeners
            // has a body that can't be read again.
            String reponseStr = response.body().string();
            JSONObject jo = new JSONObject(reponseStr);
            String type = jo.getString("type");
            // The "msg" value can be any JSON type, and toString gives its JSON text. For example,
            // {"type":"succ","msg":{"uid":"7"}} yields data {"uid":"7"}. A missing "type" or "msg"
            // key throws and ends up as "400".
            String data = jo.get("msg").toString();
            switch (type){
                // Opens login, clears the stored login, then still reports a failure with errCode
                // "1001" and the msg text.
                case "1001":
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    //请求发生错误，用户登出账户
                    AppUtil.loginOut(context);
                    sendFail(requestCode,type,data,response);
                    break;
                case "succ":
                    sendSuccess(requestCode,data,response);
                    break;
                case "1031":
                    // token 过期：缓存请求，刷新 token 后重新发送
                    RefreshUrlEntity refreshUrlEntity = new RefreshUrlEntity();
                    // Snapshots the URL, body params, request code, method, URL params and
                    // listener, so the request can be rebuilt with a fresh token.
                    refreshUrlEntity.setApiUrl(request.getBaseUrl());
                    refreshUrlEntity.setmParams(request.getParams());
                    refreshUrlEntity.setHttpCode(request.getRequestCode());
                    refreshUrlEntity.setMethod(request.getMethod());
                    refreshUrlEntity.setUrlParams(request.getUrlParam());
                    refreshUrlEntity.setListener(mCallBack);
                    // Queued even when a refresh is already running, so every expired request is
                    // replayed once a single refresh finishes.
                    refreshUrlEntities.add(refreshUrlEntity);

                    if(isRrfresh){
                        // If no user is cached this throws, and the catch reports it as code "400"
                        // while the flag stays true.
                        User user = CacheUtil.getUser(context);
                        if(user != null){
                            // The flag closes only when a user exists. Without one, the next line
                            // throws before any refresh is sent.
                            isRrfresh = false;
                        }
                        // The refresh gets its own HttpUtil carrying REFRESH_CODE, so its answer
                        // lands in sendSuccess's refresh branch. The original listener hears
                        // nothing until its queued request is replayed.
                        OkHttpUtils.post(ApiUrl.USER_LOGIN_REFRESH)
                                .params("uid", user.getUid())
                                .params("refresh_token", user.getRefresh_token())
                                .setRequestCode(REFRESH_CODE)
                                .execute(new HttpUtil(context,mCallBack) );
                    }
                    break;
                default:
                    // Any other server type, e.g. "1002", is passed on as the errCode, with the
                    // msg text as errMsg.
                    sendFail(requestCode,type,data,response);
                    break;
            }
        }catch (Exception e){
            // Catches parse errors and anything thrown in the branches above, reporting all of
            // them as "400".
            sendFail(requestCode,"400","解析数据出错",response);
        }
    }

    //返回正确的数据
    private void sendSuccess(int requestCode, String data,Response response){
        if(requestCode == REFRESH_CODE) {
            try{
                // In the refresh branch, the msg text is the new User. Bad JSON throws into the
                // catch below.
                User user = JSON.parseObject(data,User.class);
                // Saved before the replays, so onBefore in each replayed request reads the cached
                // user with the new token.
                CacheUtil.saveUser(context,user);
                // Reopened before replaying, so a replayed request that gets "1031" again can
                // start a new refresh.
                isRrfresh = true;
                for (int i = 0; i < refreshUrlEntities.size(); i++) {
                    RefreshUrlEntity entity = refreshUrlEntities.get(i);
                    HttpParams urlParams = entity.getUrlParams();
                    // Removes, then puts, so the stored URL params carry only the new token.
                    urlParams.remove("ssotoken");
                    urlParams.put("ssotoken",user.getToken());

                    // Only "GET" and "POST" entries are resent. Entries with any other method are
                    // dropped by the clear() below without being sent.
                    if(entity.getMethod().equals("GET")) {
                        OkHttpUtils.get(entity.getApiUrl())
                                .params(entity.getmParams())
                                .setRequestCode(entity.getHttpCode())
                                .setUrlParam(urlParams)
                                .execute(new HttpUtil(context, entity.getListener()));
                    }else if(entity.getMethod().equals("POST")) {
                        OkHttpUtils.post(entity.getApiUrl())
                                .params(entity.getmParams())
                                .setUrlParam(urlParams)
                                .setRequestCode(entity.getHttpCode())
                                .execute(new HttpUtil(context, entity.getListener()));
                    }
                }
                // Cleared only after every entry has been handled in the loop.
                refreshUrlEntities.clear();
            }catch (Exception e){
                // On failure, the flag reopens and the login screen starts. Queued entries are
                // left in the list.
                isRrfresh = true;
                LoginActivity.startAction(context);
            }
        }else {
            // Both onSuccess overloads fire on every success, the two-argument one first. The
            // Response's body has already been read.
            if (mCallBack != null) {
                mCallBack.onSuccess(requestCode, data);
                mCallBack.onSuccess(requestCode, data,response);
            }
        }
    }
    //返回错误的信息
    private void sendFail(int requestCode, String errCode,String errMsg,Response response){
        if(requestCode == REFRESH_CODE) {
            // A failed refresh reopens the flag so a later "1031" can try again. The queue keeps
            // its entries.
            isRrfresh = true;
        }
        if(mCallBack != null){
            mCallBack.onFail(requestCode,errCode,errMsg);
        }
    }
}
