// Stand-in for okhttputils' HttpCallBack: the callbacks of a request. onBefore runs on the calling
// thread before the URL is built; the others run on the main thread.
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Response;

public interface HttpCallBack {

    void onBefore(BaseRequest request);

    /** response carries a fully read body, so body().string() does no network I/O. */
    void onSuccess(int requestCode, Response response);

    /** errCode is OkConfig.CODE_NET_ERRCODE on a network failure (response null), OkConfig.CODE_ERRCODE on an HTTP error. */
    void onFail(int requestCode, String errCode, String errMsg, Response response);

    /** Upload progress of a multipart body. */
    void onProgress(int requestCode, long currentSize, long totalSize, float progress, long networkSpeed);
}
