/*
 * Sets up a caller-supplied WebView as soon as it is built. It applies the settings, adds a chrome
 * client and a web client, and exposes the "TYSNAV" JavaScript bridge only when the start URL
 * belongs to a domain in Config.DOMAIN_NAME. Later calls for the status listener, the title
 * listener and custom-view (for example, full-screen video) handling are passed on to the two
 * clients made in init, so the constructor must run first.
 */
package com.pribero.aidiaoke.widget.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.jsinterface.JSBridgeTYSNAV;
import com.pribero.aidiaoke.util.config.Config;

/**
 * Description: 加载内置webview
 */
public class TysWebView {
    private WebView mWebView;
    private Context mContext;
    private Handler mHandler;
    private LinearLayout mContentView;
    private String  url;
    private TYSWebViewClient mWebViewClient;
    private TYSWebChromeClient mWebChromeClient;
    private FrameLayout videoView;

    /**
     * The context is cast to BaseActivity in init, so it must be one. The url is read only to
     * decide whether the bridge is added.
     */
    public TysWebView(Context context, WebView mWebView, Handler handler, String url, FrameLayout mVideoLayout, LinearLayout mContentView) {
        this.mWebView = mWebView;
        this.mContext = context;
        this.mHandler = handler;
        this.mContentView = mContentView;
        this.videoView = mVideoLayout;
        this.url=url;
        init();
    }

    private void init() {
        //配置webview
        new WebViewSettings(mContext,mWebView);
        //判断是否需要设置JSNAV接口
        if (isAppUrl(url)) {
            // Pages outside the app's domains are never given the native bridge.
            mWebView.addJavascriptInterface(new JSBridgeTYSNAV(mContext, mWebView, mHandler), "TYSNAV");
        }

        mWebChromeClient = new TYSWebChromeClient((BaseActivity)mContext, mWebView, mContentView, videoView);
        mWebViewClient = new TYSWebViewClient(mContext,mWebView);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient( mWebViewClient);

    }

    //判断url是否属于本应用的域名(Config.DOMAIN_NAME)
    public static boolean isAppUrl(String url) {
        // Returns true as soon as any listed domain matches. An empty list gives false.
        for (String domain : Config.DOMAIN_NAME) {
            if (isHostOfDomain(url, domain)) {
                return true;
            }
        }
        return false;
    }

    //判断url的主机是否属于指定域名
    private static boolean isHostOfDomain(String url, String domain) {
        if (url == null || domain == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String d = domain.contains("://") ? Uri.parse(domain).getHost() : domain;
        if (host == null || d == null) {
            return false;
        }
        int end = d.indexOf('/');
        if (end >= 0) {
            d = d.substring(0, end);
        }
        end = d.indexOf(':');
        if (end >= 0) {
            d = d.substring(0, end);
        }
        while (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.length() == 0) {
            return false;
        }
        host = host.toLowerCase();
        d = d.toLowerCase();
        return host.equals(d) || host.endsWith("." + d);
    }

    public void setWebStatusListener(TYSWebViewClient.WebStatusListener listener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (listener != null) {
            mWebViewClient.WebStatusListener(listener);
        }
    }

    //返回是否是作为弹出自定义的view显示
    public boolean inCustomView(){
      return mWebChromeClient.inCustomView();
    }
    //隐藏自定义view
    public void hideCustomView(){
        mWebChromeClient.onHideCustomView();
    }


    //webTitle 设置title
    public void setWebTitle(TYSWebChromeClient.OnWebTitleListener webTitle) {
        if (mWebChromeClient != null) {
            mWebChromeClient.setWebTitleListener(webTitle);
        }
    }
}
