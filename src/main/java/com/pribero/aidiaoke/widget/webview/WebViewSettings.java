/*
 * Applies one fixed set of WebView settings in its constructor, so creating an instance is the
 * whole setup. A static helper deletes WebView databases and cache folders.
 */
package com.pribero.aidiaoke.widget.webview;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

/**
 * 内置WebView的统一配置：构造时即完成设置。
 */
public class WebViewSettings {

    /**
     * App mark appended to the browser's user agent, as the search page does.
     */
    private static final String USER_AGENT_MARK = "AYKAPP_Android_3.2_ADK";

    public WebViewSettings(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data is kept in the app's private files directory.
        settings.setGeolocationDatabasePath(context.getFilesDir().getPath());
        String ua = settings.getUserAgentString();
        // A null user agent is treated as empty so the mark can still be appended.
        if (ua == null) {
            ua = "";
        }
        // Checking first keeps the mark from being added twice when the same WebView is set up
        // again. The mark is appended directly, with no separator.
        if (!ua.contains(USER_AGENT_MARK)) {
            settings.setUserAgentString(ua + USER_AGENT_MARK);
        }
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed-content mode and the third-party cookie setting exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * 清除WebView缓存（缓存目录与数据库）
     */
    public static void clearWebViewCache(Context context) {
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each path is removed recursively; paths that do not exist are skipped.
        deleteFile(new File(context.getCacheDir(), "webviewCache"));
        deleteFile(new File(context.getCacheDir(), "org.chromium.android_webview"));
        deleteFile(new File(context.getFilesDir().getParentFile(), "app_webview" + File.separator + "Cache"));
    }

    private static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete cannot remove a directory that still has
        // entries.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
