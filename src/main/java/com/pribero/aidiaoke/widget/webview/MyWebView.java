/*
 * WebView subclass that adds only a constructor taking a Context.
 */
package com.pribero.aidiaoke.widget.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * Description: 内置webview
 */

public class MyWebView extends WebView {


    public MyWebView(Context context) {
        super(context);
    }


}
