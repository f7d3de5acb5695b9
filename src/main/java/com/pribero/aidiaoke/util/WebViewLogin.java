/*
 * Completes a login by loading the web login page in a new WebView with the user's uid and token,
 * then reading the finished page body through a JavaScript bridge to decide the outcome. One
 * shared instance holds the current user, mode, callback, WebView and a 15-second timer; each
 * login call overwrites them, so only the latest attempt is tracked. A body containing "succ"
 * counts as success; a load error in mode 0, a non-empty body without it, or the timer running out
 * each lead to loginFail. Only mode 0 shows the loading dialog and failure toast, and mode 1 skips
 * saving and screen changes on success.
 */
package com.pribero.aidiaoke.util;

import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.ui.user.FishTypeSelectActivity;
import com.pribero.aidiaoke.util.config.NDefineStatus;

public class WebViewLogin {
    /**
     * Bound to the looper of the creating thread; bridge results are posted through it.
     */
    private Handler mHandler = new Handler();
    private BaseActivity context;
    private User user;
    private static WebViewLogin instance;
    private TimeCount time;
    private int type;
    private WebView mWebView;

    private WebViewLogin(BaseActivity context){
        this.context = context;
    }

    /**
     * The instance is created once, but the activity is replaced on every call, so dialogs, toasts
     * and notifications reach the latest caller.
     */
    public synchronized static WebViewLogin getInstance(BaseActivity context){
        if (instance == null){
            instance = new WebViewLogin(context);
        }
        instance.context = context;
        return instance;
    }

    public void login(int type, User user){
        login(type,user,null);
    }

    public void login(int type, User user, LoginCallback callback){
        // Set before the null check so loginFail can read type and callback even without a user.
        this.user = user;
        this.callback = callback;
        this.type = type;
        if (user == null){
            loginFail();
            return;
        }
        String token = user.getToken();
        String uid = user.getUid();
        if (type == 0){
            context.showLoadingDialog("登录中...",false);
        }
        String url = ApiUrl.USER_LOGIN_WEB + "?uid=" + uid + "&ssotoken=" + token +"&from_app=adk";
        LogUtil.e("loginWebUrl==",ApiUrl.USER_LOGIN_WEB);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets an https page load some http resources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach JavaInter as window.loginWeb; onPageFinished relies on this name to
        // send the body back.
        mWebView.addJavascriptInterface(new JavaInter(), "loginWeb");
        mWebView.setWebViewClient(new myWebViewClient(mWebView));
        mWebView.loadUrl(url);
        // If neither outcome cancels it within 15 seconds, onFinish reports the attempt as failed.
        startTimeCount();
    }

    /**
     * Sends "successLogin" with 201, destroys the WebView through the handler, toasts only in mode
     * 0, informs the callback and stops the timer.
     */
    private void loginFail(){
        context.dismissLoadingDialog();
        context.getNotificationCenter().sendNotification("successLogin",201);
        if (mWebView != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.destroy();
                }
            });
        }
        if (type == 0){
            context.showToast("网页登录失败");
        }
        if (callback != null){
            callback.loginFail();
        }
        cancelTimeCount();
    }

    /**
     * Optional caller hooks; only the most recent login's callback is kept.
     */
    public interface LoginCallback{
        void loginSuccess();
        void loginFail();
    }
    private LoginCallback callback;
    /**
     * The timer is cancelled first so a late timeout cannot report failure after success.
     */
    private void loginSuccess(){
        context.dismissLoadingDialog();
        cancelTimeCount();
        try {
            if (mWebView != null){
                mWebView.destroy();
            }
            // In every mode except 1: keep the refresh token and user, bind push to the uid,
            // announce success with 200 and a login_success web event, then close the activity.
            if (type != 1){
                 ACache aCache = ACache.get(context);
                aCache.put("refreshToken", user.getRefresh_token());
                CacheUtil.saveUser(context, user);
                UserHttpRequest.pushBound(context, user.getUid());
                context.getNotificationCenter().sendNotification("successLogin",200);
                context.getNotificationCenter().sendNotification("webEvent",NDefineStatus.setNdefineEntity(0,"login_success","0"));
                context.showToast("登录成功");
                // The "" prefix makes a missing cached uid compare as "null"; a uid differing from
                // the last one is stored and opens the fish type selection before finishing.
                String lastUid = "" + aCache.getAsString("uid");
                if (!lastUid.equals(user.getUid())){
                    aCache.put("uid", user.getUid());
                    FishTypeSelectActivity.startAction(context);
                }
                context.finish();
            }
            if (callback != null){
                callback.loginSuccess();
            }
        }catch (Exception e){
            // Any exception while saving, notifying or calling back turns the attempt into a
            // failure with code 201.
            e.printStackTrace();
            loginFail();
        }

    }

    /**
     * Keeps every navigation inside this WebView and asks the page for its body once loading
     * reaches 100 percent.
     */
    private class myWebViewClient extends WebViewClient {

        public myWebViewClient(WebView mWebView) {
            super();
            this.mWebView = mWebView;
        }
        private WebView mWebView;
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("=====sssssssssss=======" + url);
            // Returning true after loading here keeps redirects out of any external browser.
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if(view.getProgress() == 100){
                LogUtil.e("==============loginfish================" , url);
                // Passes document.body.innerHTML to JavaInter.getHTML through the loginWeb bridge.
                mWebView.loadUrl("javascript:window.loginWeb.getHTML(document.body.innerHTML)");
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.e("webloggin===","fail==1");
            // Only mode 0 fails on load errors; other modes are left to the timer.
            if (type == 0)
                loginFail();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.e("webloggin===","fail==2");
            if (type == 0)
                loginFail();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses the page; this handler reports nothing, leaving the outcome to
            // other callbacks or the timer.
            handler.cancel();
        }
    }

    /**
     * Bridge calls arrive on a WebView background thread, so results are posted to mHandler before
     * touching the activity.
     */
    public class JavaInter {

        @JavascriptInterface
        public void getHTML(String html) {
            LogUtil.e("html====", "loginhtml============" + html);
            // An empty or null body is ignored and leaves the timer running.
            if (!AppUtil.isEmpty(html) && html.contains("succ")) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginSuccess();
                    }
                });
            } else {
                if (!AppUtil.isEmpty(html)) {
                    LogUtil.e("webloggin===","fail==3");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginFail();
                        }
                    });
                }
            }
        }
    }

    public void startTimeCount() {
        // 15000 ms in total with 1000 ms ticks; the ticks do nothing.
        time = new TimeCount(15000, 1000);//构造CountDownTimer对象
        time.start();
    }
    public void cancelTimeCount() {
        if (time != null)
            time.cancel();
    }
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发，视为登录超时
                cancel();
                // No answer arrived within 15 seconds, so the attempt fails.
                loginFail();

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

}
