package com.pribero.aidiaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.facebook.soloader.SoLoader;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.callback.OkHttpCallBackListener;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import stub.server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import android.webkit.WebView;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.lzy.okhttputils.OkHttpUtils;
import com.pribero.aidiaoke.application.AdkApplication;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.WebViewLogin;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import okhttp3.Request;

/**
 * Base of the app's tests: the stand-in server on its own test data, started for each test, and
 * helpers that let the main looper deliver the replies that arrive on OkHttp's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @BeforeClass
    public static void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    @Before
    public void startServer() throws Exception {
        // Clears the WebViewLogin singleton before each test, so every test starts as a fresh
        // process would.
        forgetLoginPage();
        server = new StubServer().startJson(testData());
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        // Drops the recorders this class holds for observe().
        recorders.clear();
    }

    /** The test data: src/test/resources/test-data.json unless a test class brings its own. */
    protected String testData() {
        return resource("/test-data.json");
    }

    protected static String resource(String name) {
        InputStream in = AppTest.class.getResourceAsStream(name);
        // The "\A" delimiter makes the whole stream one token. An empty resource gives "". A
        // missing one leaves in null, and the Scanner constructor throws.
        Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time. Idling runs posted tasks, and the 20 ms sleep lets
        // OkHttp's threads post their replies. fail() throws an Error, so it passes the catch
        // unwrapped; exceptions from the condition become AssertionError.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) fail("timed out");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending requests come back and be handled, for checks that nothing happens. */
    protected static void settle() {
        // 15 rounds of idle plus a 20 ms sleep, about 300 ms, with no condition to end early.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the looper's clock forward and runs tasks that fall due within it, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls)
                : Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails on no started activity as well as on a different class; the message then shows
        // null.
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** A plain started activity, to call a screen's startAction helper from as a caller would. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view, then idles: ButterKnife's listener takes one click per frame. */
    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        // Idles so the listener is re-armed and the next click counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every visible text under the view, in drawing order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /**
     * Logs in with the app's login request (MD5 password, as LoginActivity sends it) and caches the
     * user as WebViewLogin does after a login; returns the cached user.
     */
    protected static User login(String name, String password) {
        // reply[0] holds the success data and reply[1] the failure, whichever comes first.
        final String[] reply = new String[2];
        UserHttpRequest.login(1000, name, MD5Util.GetMD5Code(password), "", "86", null,
                new HttpUtil(context(), new OkHttpCallBackListener() {
                    public void onBefore(int requestCode) {}
                    public void onSuccess(int requestCode, String data) { reply[0] = data; }
                    public void onSuccess(int requestCode, String data, Response response) {}
                    public void onProgress(int requestCode, long c, long t, float p, long s) {}
                    public void onFail(int requestCode, String errCode, String errMsg) { reply[1] = errCode + " " + errMsg; }
                }));
        // Only one of the two callbacks is expected. A callback that never comes ends in the 10 s
        // timeout.
        waitFor(() -> reply[0] != null || reply[1] != null);
        if (reply[0] == null) fail("login failed: " + reply[1]);
        User user = JSON.parseObject(reply[0], User.class);
        // The refresh token is cached under "refreshToken" before the user itself.
        ACache.get(context()).put("refreshToken", user.getRefresh_token());
        CacheUtil.saveUser(context(), user);
        return user;
    }

    /** The row at the adapter position of a list, scrolled into view and laid out. */
    protected static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measures at the list's current size and lays it out, so the scrolled-to row gets a bound
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("no row at " + position);
        return holder.itemView;
    }

    /** Opens a page in WebViewActivity as WebViewActivity.startAction does (newsUrl, newsTitle). */
    protected static com.pribero.aidiaoke.base.WebViewActivity openPage(String url) {
        Intent intent = new Intent(context(), com.pribero.aidiaoke.base.WebViewActivity.class);
        intent.putExtra("newsUrl", url);
        intent.putExtra("newsTitle", "");
        return start(com.pribero.aidiaoke.base.WebViewActivity.class, intent);
    }

    /** The TYSNAV bridge that the page's scripts call (set only for the app's own hosts). */
    protected static com.pribero.aidiaoke.jsinterface.JSBridgeTYSNAV bridge(Activity page) {
        // The bridge is looked up under the name "TYSNAV"; this is null when the page never added
        // it.
        return (com.pribero.aidiaoke.jsinterface.JSBridgeTYSNAV) shadowOf(
                (android.webkit.WebView) page.findViewById(R.id.web_webview)).getJavascriptInterface("TYSNAV");
    }

    /** The last URL the page's WebView loaded, e.g. a javascript: call back into the page. */
    protected static String lastLoaded(Activity page) {
        // Idles first so that loads posted to the main looper are included.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.web_webview)).getLastLoadedUrl();
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The refresh gesture's end: the SwipeRefreshLayout tells its listener. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // Reaches SwipeRefreshLayout's private mListener. With no listener set, the call
            // throws NullPointerException.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of this class under root (root included), or null. */
    public static <T extends View> T findView(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The TextView under root showing exactly this text, or null. */
    public static TextView viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = viewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static WebView playedLoginPage;

    /**
     * Plays the hidden page that WebViewLogin opens (Robolectric's WebView loads nothing): waits
     * for the page's WebView, fetches its URL from the stand-in and hands the body to the page's
     * {@code loginWeb.getHTML}, as the page's script does; then lets the result be handled.
     */
    protected static void playLoginPage() {
        // Waits for a WebView other than the one last played. A second login in the same test then
        // gets the new page and not the old one.
        waitFor(() -> loginWebView() != null && loginWebView() != playedLoginPage
                && shadowOf(loginWebView()).getLastLoadedUrl() != null);
        WebView view = loginWebView();
        playedLoginPage = view;
        try {
            Request request = new Request.Builder().url(shadowOf(view).getLastLoadedUrl()).build();
            String html = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute().body().string();
            Object page = shadowOf(view).getJavascriptInterface("loginWeb");
            // getHTML is found by reflection on the object registered as "loginWeb".
            Method getHtml = page.getClass().getMethod("getHTML", String.class);
            getHtml.invoke(page, html);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new app process has no WebViewLogin yet: drop the one an earlier test left behind. */
    private static void forgetLoginPage() throws Exception {
        Field instance = WebViewLogin.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Static field, so the null is set on the class.
        instance.set(null, null);
        playedLoginPage = null;
    }

    private static WebView loginWebView() {
        try {
            Field instance = WebViewLogin.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object login = instance.get(null);
            if (login == null) return null;
            Field webView = WebViewLogin.class.getDeclaredField("mWebView");
            webView.setAccessible(true);
            return (WebView) webView.get(login);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through LoginActivity against the stand-in; returns the user it cached. */
    protected static User loginOnScreen(String account, String password) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_phone)).setText(account);
        ((EditText) activity.findViewById(R.id.login_pass)).setText(password);
        click(activity, R.id.login_submit);
        playLoginPage();
        waitFor(() -> CacheUtil.getUser(context()) != null);
        return CacheUtil.getUser(context());
    }

    /**
     * Kept for the whole test and cleared in stopServer.
     */
    private static final List<Recorder> recorders = new ArrayList<>();

    /** What the app's NotificationCenter sends under the name from now on. */
    protected static List<Object> observe(String name) {
        Recorder recorder = new Recorder();
        recorders.add(recorder);
        ((AdkApplication) context()).getNotificationCenter().addObserver(recorder, name, "on");
        return recorder.got;
    }

    public static class Recorder {
        public final List<Object> got = new ArrayList<>();

        public void on(Object value) {
            got.add(value);
        }
    }

    /** The data with the items (JSON objects) added to the named array. */
    protected static String addItems(String data, String array, String... items) {
        // OrderedField keeps the data's key order in the output. An array name not in the data
        // makes getJSONArray return null.
        JSONObject json = JSON.parseObject(data, Feature.OrderedField);
        for (String item : items) {
            json.getJSONArray(array).add(JSON.parseObject(item, Feature.OrderedField));
        }
        return json.toJSONString();
    }

    /** Lays the list out and returns the row view of the data item at position (after headers). */
    protected static View dataRow(RecyclerView list, int position) {
        list.setItemAnimator(null); // removed rows go at once, not after an animation
        // Fixed 1080 px width, with the height unspecified so rows beyond any screen height are
        // laid out and bound too. With two headers, position 0 is adapter position 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(headers(list) + position);
        return holder == null ? null : holder.itemView;
    }

    /** The header rows a FamiliarRecyclerView puts before its data (0 for another list). */
    public static int headers(RecyclerView list) {
        if (!(list instanceof FamiliarRecyclerView)) return 0;
        try {
            Field f = FamiliarRecyclerView.class.getDeclaredField("mHeaderViews");
            f.setAccessible(true);
            return ((List<?>) f.get(list)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first text view under root (shown or not) with exactly this text, or null. */
    protected static View findText(View root, String text) {
        // Unlike viewWithText, its result is typed View.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
