/*
 * Keeps http, https, file, javascript and about URLs inside the WebView and sends every other
 * scheme to the system as a VIEW intent. Page start and finish are passed on to a
 * WebStatusListener registered through the WebStatusListener method.
 */
package com.pribero.aidiaoke.widget.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 内置WebView的WebViewClient：把页面开始/结束加载告诉界面；http(s) 链接在本WebView内打开，
 * 其他协议（tel:、mailto:、应用scheme）交给系统。
 */
public class TYSWebViewClient extends WebViewClient {

    public interface WebStatusListener {
        void start();

        void loadFinish();
    }

    private Context mContext;
    private WebStatusListener mWebStatusListener;

    public TYSWebViewClient(Context context, WebView webView) {
        this.mContext = context;
    }

    /**
     * 设置页面加载状态监听
     */
    public void WebStatusListener(WebStatusListener listener) {
        this.mWebStatusListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")
                || lower.startsWith("file://") || lower.startsWith("javascript:")
                || lower.startsWith("about:")) {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(mContext instanceof android.app.Activity)) {
                // Starting an activity from a context that is not an activity needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when no app can open the link, so the WebView never tries to load an
        // unknown scheme; the failure is only logged.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mWebStatusListener != null) {
            mWebStatusListener.start();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mWebStatusListener != null) {
            mWebStatusListener.loadFinish();
        }
    }
}
