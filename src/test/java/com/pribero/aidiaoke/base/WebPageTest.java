package com.pribero.aidiaoke.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.jsinterface.JSBridgeTYSNAV;
import com.pribero.aidiaoke.model.user.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the web-page tests: opens a page in WebViewActivity the way the app does, and plays the
 * page's part through the TYSNAV object the app registers on the WebView.
 */
@Config(shadows = WebPageTest.RecordingWebView.class)
public abstract class WebPageTest extends AppTest {

    /** A page on one of the app's own hosts, so it gets the TYSNAV bridge. */
    protected static final String PAGE = "https://fishing.example/v1.0/aidiaoke/app/page.html";
    protected static final String MOBILE = "13900009901";
    protected static final String PASSWORD = "webpage2026";

    /** Robolectric's WebView, also keeping every URL loaded (pages and javascript: callbacks). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Filled only through loadUrl(String); loads made through other WebView methods are not
         * kept.
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Calling super keeps the stock shadow's last loaded URL, which lastLoaded reads.
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    /** The base data plus a user of these tests' own, who logs in with MOBILE / PASSWORD. */
    @Override
    protected String testData() {
        // Adds to the base data's users array, which must exist there; uid w901 keeps this user
        // apart from the base users.
        JSONObject data = JSON.parseObject(super.testData());
        JSONObject user = new JSONObject();
        user.put("uid", "w901");
        user.put("username", "网页测试员");
        user.put("mobile", MOBILE);
        user.put("password", PASSWORD);
        data.getJSONArray("users").add(user);
        return data.toJSONString();
    }

    /** Opens the URL the way the app does (WebViewActivity.startAction), and starts the screen. */
    protected static WebViewActivity openPage(String url) {
        WebViewActivity.startAction(context(), "", url);
        // The intent is taken from the application, because startAction starts the screen from the
        // application context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    protected static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.web_webview);
    }

    /** The object the page sees as window.TYSNAV, or null when the page has no bridge. */
    protected static JSBridgeTYSNAV bridge(Activity activity) {
        return (JSBridgeTYSNAV) shadowOf(webView(activity)).getJavascriptInterface("TYSNAV");
    }

    /** The last URL (a page or a javascript: callback) the app loaded into the WebView. */
    protected static String lastLoaded(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** Every URL the app loaded into the WebView, in order. */
    protected static List<String> loaded(Activity activity) {
        // Shadow.extract gives this class, because the @Config above installs it for WebView;
        // shadowOf would give the stock shadow type.
        RecordingWebView shadow = Shadow.extract(webView(activity));
        return shadow.loaded;
    }

    /** A JPEG photo in the app's cache folder, as a gallery or the camera would give one. */
    protected static File photo(String name) throws Exception {
        // A 320x240 all-blue bitmap at JPEG quality 90. The name is taken inside the cache folder,
        // and reusing a name overwrites the file.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Logs in the test user through the app's login request. */
    protected User logIn() {
        return login(MOBILE, PASSWORD);
    }
}
