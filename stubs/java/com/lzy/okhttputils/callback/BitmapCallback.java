// Stand-in for okhttputils' BitmapCallback: receives a downloaded picture on the main thread.
package com.lzy.okhttputils.callback;

import android.graphics.Bitmap;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BitmapCallback {

    /** Runs on the calling thread before the URL is built. */
    public void onBefore(BaseRequest request) {
    }

    /** The decoded picture; response keeps its headers, its body is already read. */
    public abstract void onSuccess(Bitmap bitmap, Call call, Response response);

    /** Network failure, HTTP error or undecodable picture; response and e may be null. */
    public void onError(Call call, Response response, Exception e) {
    }
}
