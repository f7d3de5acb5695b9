/*
 * Serializable holder for what one HTTP request needs: the method name, API address, two
 * HttpParams sets, the int request code and the OkHttpCallBackListener that receives the result.
 * Setters store values as given with no checks, so an unset field stays null, or 0 for httpCode.
 */
package com.pribero.aidiaoke.net.model;

import com.lzy.okhttputils.model.HttpParams;
import com.pribero.aidiaoke.net.callback.OkHttpCallBackListener;

import java.io.Serializable;

public class RefreshUrlEntity implements Serializable {
    /**
     * 请求方法（httpUrl）
     */
    private String method;

    /**
     * 刷新请求Api接口地址
     */
    private String apiUrl;

    /**
     * 请求健值数据
     */
    private HttpParams mParams;


    /**
     * 请求码
     */
    private int httpCode;

    /***
     * 回调接口
     */
    private OkHttpCallBackListener listener;

    /**
     * Kept apart from mParams; nothing here merges the two sets, so each is read through its own
     * getter.
     */
    private HttpParams urlParams;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public HttpParams getmParams() {
        return mParams;
    }

    public void setmParams(HttpParams mParams) {
        this.mParams = mParams;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public OkHttpCallBackListener getListener() {
        return listener;
    }

    public void setListener(OkHttpCallBackListener listener) {
        this.listener = listener;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HttpParams getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(HttpParams urlParams) {
        this.urlParams = urlParams;
    }
}
