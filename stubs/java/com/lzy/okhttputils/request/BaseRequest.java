// Stand-in for okhttputils' BaseRequest: the chainable request settings and the asynchronous
// execute on okhttp3, with results handed to the main thread.
package com.lzy.okhttputils.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.BitmapCallback;
import com.lzy.okhttputils.callback.HttpCallBack;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.utils.OkConfig;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class BaseRequest<R extends BaseRequest> {

    static final String NET_ERR_MSG = "网络连接失败，请检查网络";

    protected final String url;
    protected final String method;
    protected final HttpParams params = new HttpParams();
    protected final HttpParams urlParams = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected boolean login;
    protected int requestCode;

    protected BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, int value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, File file) {
        params.put(key, file);
        return self();
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return self();
    }

    /** A null value is skipped. */
    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** Always sent in the query string, whatever the method. */
    public R setUrlParam(String key, String value) {
        urlParams.put(key, value);
        return self();
    }

    public R setUrlParam(HttpParams httpParams) {
        urlParams.put(httpParams);
        return self();
    }

    public R setLogin(boolean isLogin) {
        login = isLogin;
        return self();
    }

    public boolean isLogin() {
        return login;
    }

    public R setRequestCode(int code) {
        requestCode = code;
        return self();
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** The URL as given to get/post, without the added parameters. */
    public String getBaseUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpParams getUrlParam() {
        return urlParams;
    }

    /** "GET" or "POST". */
    public String getMethod() {
        return method;
    }

    /** Adds the request's own params to the query (GET). */
    protected void addParamsToUrl(HttpUrl.Builder builder) {
    }

    /** The body, or null for GET. */
    protected abstract RequestBody generateRequestBody();

    protected static void addQuery(HttpUrl.Builder builder, HttpParams p) {
        for (Map.Entry<String, String> e : p.urlParamsMap.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
    }

    /** The okhttp call: common params, URL params (and GET params) in the query, common and own headers. */
    private Call newCall(RequestBody body) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("无效的地址: " + url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        addQuery(urlBuilder, OkHttpUtils.getInstance().getCommonParams());
        addQuery(urlBuilder, urlParams);
        addParamsToUrl(urlBuilder);
        HttpUrl finalUrl = urlBuilder.build();

        Request.Builder rb = new Request.Builder().url(finalUrl);
        for (Map.Entry<String, String> e : OkHttpUtils.getInstance().getCommonHeaders().headersMap.entrySet()) {
            rb.header(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            rb.header(e.getKey(), e.getValue());
        }
        rb.method(method, body);
        OkHttpUtils.getInstance().log(method + " " + finalUrl + (params.isEmpty() || body == null ? "" : " " + params));
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(rb.build());
    }

    /** Reads the whole body and returns a copy of response holding it in memory. */
    private static Response buffer(Response response) throws IOException {
        ResponseBody raw = response.body();
        try {
            MediaType type = raw == null ? null : raw.contentType();
            byte[] bytes = raw == null ? new byte[0] : raw.bytes();
            return response.newBuilder().body(ResponseBody.create(type, bytes)).build();
        } finally {
            response.close();
        }
    }

    /** Sends the request; callBack's results arrive on the main thread. */
    public void execute(final HttpCallBack callBack) {
        callBack.onBefore(this);
        final int code = requestCode;
        Call call;
        try {
            RequestBody body = generateRequestBody();
            if (body != null && params.fileParamsMap.size() > 0) {
                body = progressBody(body, callBack, code);
            }
            call = newCall(body);
        } catch (final Exception e) {
            OkHttpUtils.getInstance().log("request failed: " + e);
            OkHttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail(code, OkConfig.CODE_NET_ERRCODE, NET_ERR_MSG, null);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.getInstance().log("request failed: " + e);
                OkHttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail(code, OkConfig.CODE_NET_ERRCODE, NET_ERR_MSG, null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Response buffered;
                try {
                    buffered = buffer(response);
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                OkHttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (buffered.isSuccessful()) {
                            callBack.onSuccess(code, buffered);
                        } else {
                            callBack.onFail(code, OkConfig.CODE_ERRCODE,
                                    "服务器错误(" + buffered.code() + ")", buffered);
                        }
                    }
                });
            }
        });
    }

    /** Sends the request and decodes the reply as a picture; results arrive on the main thread. */
    public void execute(final BitmapCallback callBack) {
        callBack.onBefore(this);
        Call call;
        try {
            call = newCall(generateRequestBody());
        } catch (final Exception e) {
            OkHttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(null, null, e);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkHttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final Response buffered;
                final Bitmap bitmap;
                try {
                    ResponseBody raw = response.body();
                    MediaType type = raw == null ? null : raw.contentType();
                    byte[] bytes = raw == null ? new byte[0] : raw.bytes();
                    buffered = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
                    bitmap = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                OkHttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            callBack.onSuccess(bitmap, call, buffered);
                        } else {
                            callBack.onError(call, buffered, new IOException("图片解析失败"));
                        }
                    }
                });
            }
        });
    }

    /** Wraps body so that upload progress reaches callBack.onProgress on the main thread. */
    private static RequestBody progressBody(final RequestBody body, final HttpCallBack callBack, final int code) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                final long start = System.currentTimeMillis();
                ForwardingSink counting = new ForwardingSink(sink) {
                    private long written;
                    private long lastTime;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= 100 || written == total) {
                            lastTime = now;
                            final long current = written;
                            final float progress = total > 0 ? current * 1.0f / total : 0;
                            final long speed = current * 1000 / Math.max(1, now - start);
                            OkHttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onProgress(code, current, total, progress, speed);
                                }
                            });
                        }
                    }
                };
                BufferedSink bufferedSink = Okio.buffer(counting);
                body.writeTo(bufferedSink);
                bufferedSink.flush();
            }
        };
    }
}
