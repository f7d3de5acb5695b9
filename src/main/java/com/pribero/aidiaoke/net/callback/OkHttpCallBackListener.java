/*
 * Receives HttpUtil's results, keyed by the request code the caller set. On each success both
 * onSuccess overloads fire with the msg text. Failures give the server type or "400" as errCode.
 */
package com.pribero.aidiaoke.net.callback;

import okhttp3.Response;

public interface OkHttpCallBackListener {
    public void onBefore(int requestCode);
    public void  onSuccess(int requestCode, String data);
    public void  onSuccess(int requestCode, String data, Response response);
    public void onProgress(int requestCode, long currentSize, long totalSize, float progress, long networkSpeed);
    public void onFail(int requestCode,String errCode, String errMsg);
}
