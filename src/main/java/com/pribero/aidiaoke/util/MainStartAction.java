/*
 * Opens the home activity held in mainClass, either plainly or, for a push, as a new task with the
 * activities above it cleared, followed by a web page activity with the given title and URL.
 */
package com.pribero.aidiaoke.util;

import android.content.Context;
import android.content.Intent;

import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.ui.MainActivity;

/**
 *
 *
 * 开启APP
 */
public class MainStartAction {

    public static final Class<?> mainClass = MainActivity.class;

    /**
     *
     * 推送开启APP主页 ---> 打开WebView
     *  @param context
     * @param title
     * @param url
     */
    public static void startPushActionWeb(Context context, String title, String url) {
        Intent intent = new Intent(context, mainClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This second setFlags replaces the first value rather than adding to it, so the intent
        // ends up with both NEW_TASK and CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Issued after the home screen intent, so the web page request comes second.
        WebViewActivity.startAction(context, title, url);

    }
    public static void startAction(Context context) {
        Intent intent =new Intent(context, mainClass);
        context.startActivity(intent);
    }
}
