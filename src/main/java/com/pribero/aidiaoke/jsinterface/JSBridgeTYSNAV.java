/*
 * Exposes methods to page JavaScript in a WebView and turns each call into one of three native
 * actions. It may post a Message with a numeric what code and a String, Bundle or model payload to
 * the host's Handler. It may start an Activity or system intent directly from the stored Context.
 * Or it may write a result back by loading a "javascript:" URL that calls a function name the page
 * supplied. All methods share the WebView, Handler and Context given to the constructor, and
 * several cast that Context to Activity or BaseActivity. The bridge is also the share listener for
 * its own share calls, reporting each outcome to the page through window.triggerEvent;
 * JavascriptInterface methods run on a WebView bridge thread, so WebView and dialog work is mostly
 * posted rather than done inline.
 */
package com.pribero.aidiaoke.jsinterface;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishListEntity;
import com.pribero.aidiaoke.model.me.MyLeDownloadInfo;
import com.pribero.aidiaoke.model.web.Comment;
import com.pribero.aidiaoke.model.web.JSOpenNewOrVideoEntity;
import com.pribero.aidiaoke.model.web.ShareReturn;
import com.pribero.aidiaoke.model.web.SpaceFishEntity;
import com.pribero.aidiaoke.model.web.TriggerEventEntity;
import com.pribero.aidiaoke.model.web.WebCallBack;
import com.pribero.aidiaoke.model.web.shareData;
import com.pribero.aidiaoke.ui.MainActivity;
import com.pribero.aidiaoke.ui.NewsPictureActivity;
import com.pribero.aidiaoke.ui.PayActivity;
import com.pribero.aidiaoke.ui.PicturePlayerActivity;
import com.pribero.aidiaoke.ui.fishing.SpaceSearchActivity;
import com.pribero.aidiaoke.ui.home.ActGetFishImg;
import com.pribero.aidiaoke.ui.home.ActSearch;
import com.pribero.aidiaoke.ui.localservices.BaiduGetAddressActivity;
import com.pribero.aidiaoke.ui.me.video.ActDownladed;
import com.pribero.aidiaoke.ui.store.ActStoreArea;
import com.pribero.aidiaoke.ui.tides.ActPortList;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.ui.usercenter.UserCenterMainActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.GetNetworkType;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.PhoneMsgUtil;
import com.pribero.aidiaoke.util.dialog.BaseDialog;
import com.pribero.aidiaoke.util.dialog.VideoDownloadDialog;
import com.pribero.aidiaoke.util.shareUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShareListener so that the share methods below can pass this and receive the start,
 * complete, error and cancel callbacks for the chosen platform.
 */
public class JSBridgeTYSNAV implements ShareListener {

    /**
     * WebView hosting the page; target of reload and of every "javascript:" callback URL, always
     * touched through a posted Runnable.
     */
    private WebView mWebView;
    /**
     * Handler owned by the host screen; what each numeric what code does is decided there, so
     * codes sent here must match its cases.
     */
    private Handler mHandler;
    /**
     * Context used for starting screens, system services and toasts; closeWindow, choosePort and
     * chooseWharf cast it to Activity, and the loading and QQ methods cast it to BaseActivity.
     */
    private Context mContext;

    public JSBridgeTYSNAV(Context context, WebView mWebView, Handler handler) {
        this.mContext = context;
        this.mWebView = mWebView;
        this.mHandler = handler;
    }

    /**
     * 获取缓存状态
     *
     * @param params
     */
    @JavascriptInterface
    public void getCacheStatus(String params) {
        LogUtil.d("========getCacheStatus===" + params);
        // The params string is forwarded untouched; any parsing is left to the Handler's case for
        // this code.
        Message message = new Message();
        message.what = 4166;
        message.obj = params;
        mHandler.sendMessage(message);
    }

    /**
     * 跳转到文章编辑页
     *
     * @param arr
     */
    @JavascriptInterface
    public void showWriteArticle(String arr) {
        LogUtil.d("showWriteArticle", "========arr===" + arr);
        Message message = new Message();
        message.what = 4152;
        message.obj = arr;
        mHandler.sendMessage(message);
    }

    /**
     * 打电话
     *
     * @param phone
     */
    @JavascriptInterface
    public void callPhone(String phone) {

        // ACTION_DIAL opens the dialer with the number filled in without placing the call; phone
        // "12345" becomes the URI "tel:12345".
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        mContext.startActivity(intent);
    }

    /**
     * 获取网络状态
     */
    @JavascriptInterface
    public void getNetworkState(final String callback) {
        // loadUrl is posted to the WebView's own thread instead of running on the bridge thread;
        // the value is wrapped in single quotes, so callback "onNet" with state 1 loads
        // javascript:onNet('1') and the page receives a string.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                int networkState = GetNetworkType.getCurrentNetworkTypeInt(mContext);
                mWebView.loadUrl("javascript:" + callback + "('" + networkState + "')");
            }
        });
    }

    /**
     * 返回首页
     */
    @JavascriptInterface
    public void backToHomePage() {

        Intent intent;
        try {
            // With a null Context nothing happens, and any exception from startActivity is printed
            // rather than returned to the page.
            if (mContext != null) {
                intent = new Intent(mContext, MainActivity.class);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void pullRefresh(String params) {
        try {
            // Expects a JSON object with an "onRefresh" string, e.g. {"onRefresh":"refreshList"}
            // sends "refreshList"; bad JSON or a missing key throws inside the try, so no message
            // is sent, but the log after the try still runs.
            JSONObject jsonObject = new JSONObject(params);
            String msg = jsonObject.getString("onRefresh");
            Message message = new Message();
            message.what = 4165;
            message.obj = msg;
            mHandler.sendMessage(message);
        } catch (Exception e) {
        }
        LogUtil.d("pullrefresh", params);
    }

    /**
     * 刷新当前页面
     */
    @JavascriptInterface
    public void reloadPage() {
        LogUtil.d("JavascriptInterface", "========reloadPage");
        try {

            // Posting through the Handler moves reload onto that Handler's looper thread rather
            // than the JavaScript bridge thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.reload();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备唯一标识符
     *
     * @param params
     */
    @JavascriptInterface
    public void getCurIdentify(final String params) {
        // Same callback pattern as getNetworkState: params is the JS function name, and the value
        // from PhoneMsgUtil is passed as a quoted string.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                String imei = PhoneMsgUtil.getPhoneIMEI(mContext);
                mWebView.loadUrl("javascript:" + params + "('" + imei + "')");
            }
        });
    }

    /**
     * 在新窗口打开页面
     *
     * @param type web，videoLive,cache
     */
    @JavascriptInterface
    public void openWindow(String type, String json) {
        Log.e("json", json);
        Log.e("type", type);
        // Only the "web" and "cache" values start a screen; any other type string leaves the
        // method with no effect.
        if ("web".equals(type)) {
            try {
                // The json is parsed into JSOpenNewOrVideoEntity and only its url is used, with an
                // empty string as the other argument; parse failures are printed and nothing
                // opens.
                JSOpenNewOrVideoEntity entity = JSON.parseObject(json, JSOpenNewOrVideoEntity.class);
                WebViewActivity.startAction(mContext, "", entity.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("videoLive".equals(type)) {

        } else if ("cache".equals(type)) {
            ActDownladed.startActMainMyDownloadVideo(mContext);
        }
    }

    /**
     * 加载视频
     */
    @JavascriptInterface
    public void loadVideo(String linkKey, String vid, String isLive, String ratio, String isclose) {

        Log.d("JS__loadVideo", "=======loadVieo===" + vid);
        // Unlike most calls, the arguments travel in a Bundle, so the Handler must read these
        // exact keys; note that the isclose parameter is stored under "isClose".
        Message message = new Message();
        message.what = 4133;
        Bundle data = new Bundle();
        data.putString("linkKey", linkKey);
        data.putString("vid", vid);
        data.putString("ratio", ratio);
        data.putString("isLive", isLive);
        data.putString("isClose", isclose);
        message.setData(data);
        mHandler.sendMessage(message);
    }

    /**
     * 播放视频
     *
     * @param vid
     */
    @JavascriptInterface
    public void showVideo(String vid) {
        LogUtil.d("=======showVideo===" + vid);
        // Sends only the vid as payload; hideVideo and destroyVideo below use their own codes, and
        // destroyVideo sends no payload at all.
        Message message = new Message();
        message.what = 4134;
        message.obj = vid;
        mHandler.sendMessage(message);
    }

    /**
     * 暂停视频
     *
     * @param vid
     */
    @JavascriptInterface
    public void hideVideo(String vid) {

        LogUtil.d("=======hideVideo===" + vid);
        Message message = new Message();
        message.what = 4135;
        message.obj = vid;
        mHandler.sendMessage(message);
    }

    /**
     * 销毁视频
     */
    @JavascriptInterface
    public void destroyVideo() {

        LogUtil.d("=======destroyVideo===");
        Message message = new Message();
        message.what = 4136;
        mHandler.sendMessage(message);
    }

    /**
     * @see #showLogin()
     */
    @JavascriptInterface
    public void showAppLogin() {
        // Same effect as showLogin, with an added log line.
        Log.d("", "====showAppLogin====");
        LoginActivity.startAction(mContext);
    }

    @JavascriptInterface
    public void showLogin() {
        LoginActivity.startAction(mContext);
    }

    /**
     * 在地图上显示地址
     *
     * @param address
     */
    @JavascriptInterface
    public void showAddressOnMap(String address) {

        Log.d("", "===showAddressOnMap====" + address);

        // The address goes in the second argument with "0" in the third, while queryAddressOnMap
        // passes "" second and the address third, so the same screen gets the text in a different
        // slot depending on which method the page calls.
        BaiduGetAddressActivity.startAction(mContext, address, "0");
    }

    /**
     * 在地图上查询地址
     *
     * @param address
     */
    @JavascriptInterface
    public void queryAddressOnMap(String address) {

        Log.d("", "===queryAddressOnMap====" + address);
        BaiduGetAddressActivity.startAction(mContext, "", address);

    }

    /**
     * 隐藏加载动画
     */
    @JavascriptInterface
    public void hideLoading() {
        // The cast requires the Context to be a BaseActivity; it happens inside the posted
        // Runnable, on the Handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseActivity baseActivity = (BaseActivity) mContext;
                baseActivity.dismissLoadingDialog();
            }
        });
    }

    /**
     * 显示加载动画
     */
    @JavascriptInterface
    public void showLoading(final String message) {
        LogUtil.d("showloading==========" + message);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseActivity baseActivity = (BaseActivity) mContext;
                // The "" + message concatenation turns a null message into the text "null" instead
                // of passing null on.
                baseActivity.showLoadingDialog("" + message, false);
            }
        });
    }

    /**
     * 打开原生页面
     *
     * @param app_ncno 页面类型
     * @param data     含infoid的json
     */
    @JavascriptInterface
    public void openNativePage(String app_ncno, String data) {
        // Only the "plugin_photos" page type is handled; data must be JSON such as
        // {"infoid":"42"}, which opens the picture screen for "42", and a missing infoid is caught
        // as JSONException so nothing opens.
        if (app_ncno.equals("plugin_photos")) {
            try {

                JSONObject jsonObject = new JSONObject(data);
                String id = jsonObject.getString("infoid");
                NewsPictureActivity.startAction(mContext, id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开专区选择
     */
    @JavascriptInterface
    public void selectLocation(String arry, String callback) {

        LogUtil.d("======arry=====" + arry  + "====callback=====" + callback);
        // The callback name is sent to the Handler before the area screen starts; arry is handed
        // to ActStoreArea unparsed, with 1 as the last argument.
        Message message = new Message();
        message.what = 4144;
        message.obj = callback;
        mHandler.sendMessage(message);

        // 打开专区选择页
        try {
            ActStoreArea.startAction(mContext, arry,1);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while starting the screen shows the fixed "data parsing error" toast.
            showToast("数据解析出错");
        }

    }

    /**
     * 显示确认对话框
     */
    @JavascriptInterface
    public void showConfirm(String type, String message, final String onOk,
                            final String onCancel) {

        // The type argument is only logged; it does not change the dialog.
        Log.d("", "==========" + type);
        // Left button "取消" (cancel) runs onCancel and right button "确定" (OK) runs onOk, each as a
        // no-argument call, e.g. onOk "doSave" loads javascript:doSave(); the dialog is dismissed
        // before the call is posted to the WebView.
        BaseDialog
                .getDialog(mContext, message, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl("javascript:" + onCancel + "()");
                                    }
                                });
                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl("javascript:" + onOk + "()");
                                    }
                                });

                            }
                        }).show();

    }

    /**
     * 判断这个应用是否安装过
     *
     * @param packageName 包名
     */
    private boolean isInstallByread(String packageName) {
         
    	// Reports a package as present only if its directory under /data/data exists as seen by
    	// this process's File.exists check.
    	return new File("/data/data/" + packageName).exists();  
    }
     
   
    /**
     * 调用本地地图进行导航
     *
     * @param lon
     * @param lat
     */
    @JavascriptInterface
    public void startNaviTo(String lon, String lat) {


        // Longitude and latitude are passed on as strings in that order, lon first; validation is
        // left to AppUtil.toMap.
        AppUtil.toMap(mContext, lon, lat);
    }

    /**
     * 复制文本
     *
     * @param text       需要复制的内容
     * @param copyedinfo 对用户的提示
     */
    @JavascriptInterface
    public void copyText(String text, String copyedinfo) {
        // On SDK levels above 11 the text is stored as a ClipData with a null label; otherwise the
        // older setText call on the same service is used.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager c = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData.newPlainText(null, text));
        } else {
            ClipboardManager c = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(text);
        }

        // An empty copyedinfo falls back to the default "content copied successfully" message; any
        // other value is shown as given.
        showToast("".equals(copyedinfo) ? "内容复制成功" : copyedinfo);
    }

    /**
     * 在js中发送事件给视频播放器，视频播放器 通过回调去调用H5的方法
     *
     * @param event
     * @param params
     */
    @JavascriptInterface
    public void triggerEvent(String event, String params) {

        // Event and params are wrapped in a TriggerEventEntity and serialized by fastjson, so the
        // Handler receives a JSON string rather than the entity object.
        Message message = new Message();
        message.what = 4146;
        TriggerEventEntity triggerEvent = new TriggerEventEntity();
        triggerEvent.setEvent(event);
        triggerEvent.setParams(params);
        message.obj = JSON.toJSONString(triggerEvent);
        mHandler.sendMessage(message);
    }

    /**
     * 在js中发送事件给视频播放器，视频播放器 通过回调去调用H5的方法
     *
     * @param event
     */
    @JavascriptInterface
    public void triggerEvent(String event) {

        // The one-argument overload lets the page call triggerEvent(event) alone while the Handler
        // still gets the same message shape, with params as "".
        triggerEvent(event, "");
    }

    /**
     * 注册网页事件
     *
     * @param event
     */
    @JavascriptInterface
    public void regEvent(String event) {
        // Only the event name is sent; keeping and later firing registered events is left to the
        // Handler.
        Message message = new Message();
        message.what = 4147;
        message.obj = event;
        mHandler.sendMessage(message);
    }

    /**
     * 显示点评界面
     *
     * @param arg
     */
    @JavascriptInterface
    public void showAppComment(String arg) {
        // The comment argument is forwarded raw under its own code.
        Message message = new Message();
        message.what = 4151;
        message.obj = arg;
        mHandler.sendMessage(message);
    }

    /**
     * 示例：setTopBarButtons([{"text":"分享"}])
     *
     * @param arr
     */
    @JavascriptInterface
    public void setTopBarButtons(final String arr) {
        // arr is dereferenced in this log call, so it must be non-null before the message is
        // built.
        LogUtil.d("setTopBarButtons", "=======arr========" + arr.toString());
        Message message = new Message();
        message.what = 4137;
        message.obj = arr;
        mHandler.sendMessage(message);
    }

    /**
     * 打开支付页面
     *
     * @param arr
     */
    @JavascriptInterface
    public void payInSG(final String arr, String callback) {

        // The callback message is sent unconditionally, but the pay screen opens only when
        // AppUtil.isEmpty reports arr non-empty; the callback is also passed to PayActivity
        // itself.
        Message message = new Message();
        message.what = 4150;
        message.obj = callback;
        mHandler.sendMessage(message);

        if (!AppUtil.isEmpty(arr)) {
            PayActivity.startAction(mContext, arr, callback);
        }
    }

    /**
     * 跳转到个人中心
     *
     * @param userId
     */
    @JavascriptInterface
    public void openPersonalPage(final String userId) {

        // An empty userId opens nothing.
        if (!AppUtil.isEmpty(userId)) {
            UserCenterMainActivity.startAction(mContext, userId);
        }
    }

    /**
     * 回复评论
     *
     * @param parentId 回复的评论id
     * @param infoid
     * @param table
     * @param callback
     */
    @JavascriptInterface
    public void replyComment(String parentId, String infoid, String table, String callback) {

        try {
            // callback must be JSON that fastjson maps onto WebCallBack; its params and callback
            // are copied onto the Comment alongside the whole object, and any exception, including
            // one from a null parse result, is swallowed so no message is sent.
            WebCallBack webCallBack = com.alibaba.fastjson.JSONObject.parseObject(callback, WebCallBack.class);
            Comment comment = new Comment();
            comment.setInfoId(infoid);
            comment.setParentId(parentId);
            comment.setTable(table);
            comment.setWebCallBack(webCallBack);
            comment.setParams(webCallBack.getParams());
            comment.setCallback(webCallBack.getCallback());

            Message message = new Message();
            message.what = 4149;
            message.obj = comment;
            mHandler.sendMessage(message);
        } catch (Exception e) {

        }
    }

    /**
     * 显示Toast消息
     *
     * @param arg
     */
    @JavascriptInterface
    public void showToast(String arg) {

        // Also used internally by selectLocation, copyText and downloadVideo for their messages.
        Toast.makeText(mContext, arg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭当前窗口
     */
    @JavascriptInterface
    public void closeWindow() {

        ((Activity) mContext).finish();
    }

    /**
     * 获取当前版本
     *
     * @param params
     */
    @JavascriptInterface
    public void getCurVersion(final String params) {
        // Version name is returned as a quoted string to the JS function named by params; if
        // getVersionName throws, the exception is printed and the page gets no callback.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String verson = AppUtil.getVersionName(mContext);
                    mWebView.loadUrl("javascript:" + params + "('" + verson
                            + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开QQ聊天
     *
     * @param key
     */
    @JavascriptInterface
    public void openQQChat(String key) {


        // When the check fails, the "please install mobile QQ first" toast goes through the
        // BaseActivity cast rather than this class's showToast.
        if (AppUtil.isApkInstalledQQ(mContext)) {
            AppUtil.startQQ(mContext, key);
        } else {
            ((BaseActivity) mContext).showToast("请先安装手机qq");
        }

    }

    /**
     * 显示支付
     *
     * @param style
     */
    @JavascriptInterface
    public void showPayment(String style){

        // The style string is forwarded raw; what it selects is decided by the Handler.
        Message message = new Message();
        message.what=4131;
        message.obj=style;
        mHandler.sendMessage(message);

    }

    /**
     * 打开搜索界面
     * @param callback
     */
    @JavascriptInterface
    public void openSearchPage(String callback) {

        // The callback name is passed to the search screen with 0 as the last argument.
        ActSearch.startActSearch(mContext,callback, 0);

    }

    /**
     * 图片轮播器
     */
    @JavascriptInterface
    public void showImgGroup(String allCount, String index, String listData) {
        // index and listData are passed on as strings with an empty first string argument; parsing
        // is left to the picture screen.
        PicturePlayerActivity.startAction(mContext, "", index, listData);
    }

    /**
     * 大图轮播器
     */
    @JavascriptInterface
    public void showImgHarvest(String allCount, String index, String listData) {
        try {
            // listData is parsed into FishListEntity before index is converted, so index "2" gives
            // 2, while "abc" throws NumberFormatException, is caught, and logs "H5 returned bad
            // data" with nothing opened.
            FishListEntity fishListEntity = JSON.parseObject(listData, FishListEntity.class);
            int currentIndex = Integer.parseInt(index);
            ActGetFishImg.startActGetFishImg(mContext, fishListEntity, currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("H5返回数据有误");

        }
    }

    /**
     * 选择港口
     *
     * @param jsonstr 含callback字段的json，callback为回调的H5方法
     */
    @JavascriptInterface
    public void choosePort(String jsonstr) {
        try {
            // jsonstr must contain a callback field, e.g. {"callback":"onPort"}; without it
            // nothing starts, and parse errors are swallowed.
            SpaceFishEntity spaceFish = com.alibaba.fastjson.JSONObject.parseObject(jsonstr,
                    SpaceFishEntity.class);
            String appkey = spaceFish.getCallback();
            if (appkey != null) {
                // Needs an Activity Context because the port list is started for a result; this
                // call and chooseWharf differ only in passing 2 here and 1 there.
                ActPortList.startActivityForResultAction((Activity) mContext, 2, true, appkey);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 选择码头
     *
     * @param jsonstr 含callback字段的json，callback为回调的H5方法
     */
    @JavascriptInterface
    public void chooseWharf(String jsonstr) {
        try {
            SpaceFishEntity spaceFish = com.alibaba.fastjson.JSONObject.parseObject(jsonstr,
                    SpaceFishEntity.class);
            String appkey = spaceFish.getCallback();
            if (appkey != null) {
                // Same flow as choosePort, passing 1 instead of 2.
                ActPortList.startActivityForResultAction((Activity) mContext, 1, true, appkey);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 选择钓场
     */
    @JavascriptInterface
    public void chooseFishingPlace(String callback) {
        // An empty callback opens nothing; otherwise it is passed with 1 to the search screen.
        if (!AppUtil.isEmpty(callback)) {
            SpaceSearchActivity.startAction(mContext, 1, callback);
        }
    }

    /**
     * 获取当前的经纬度
     *
     * @param calllbackStr
     */
    @JavascriptInterface
    public void contentGPS(String calllbackStr) {
        try {
            // Only the callback name taken from the JSON reaches the Handler; an unparsable string
            // or null result is swallowed and nothing is sent.
            WebCallBack webCallBack = com.alibaba.fastjson.JSONObject.parseObject(calllbackStr,
                    WebCallBack.class);
            Message message = new Message();
            message.obj = webCallBack.getCallback();
            message.what = 4167;
            mHandler.sendMessage(message);

        } catch (Exception e) {

        }
    }

    /**
     * 设置分享内容
     *
     * @param content
     * @param defaultContent
     * @param image
     * @param title
     * @param url
     * @param description
     */
    @JavascriptInterface
    public void setShareData(String content, String defaultContent, String image,
                             String title, String url, String description) {

        // Nothing is shared here: the fields are packed into shareData and sent as a JSON string
        // for the Handler to keep or use.
        shareData share = new shareData();
        share.setContent(content);
        share.setDefaultContent(defaultContent);
        share.setDescription(description);
        share.setImage(image);
        share.setUrl(url);
        share.setTitle(title);
        try {
            LogUtil.d("=====share========" + JSON.toJSONString(share));
            Message message = new Message();
            message.what = 4114;
            message.obj = JSON.toJSONString(share);
            mHandler.sendMessage(message);
        } catch (Exception e) {

        }
    }

    /**
     * 显示分享弹窗
     *
     * @param content
     * @param defaultContent
     * @param image
     * @param title
     * @param url
     * @param description
     */
    @JavascriptInterface
    public void showSharePopup(String content, String defaultContent,
                               String image, String title, String url, String description) {

        // Uses the "all" platform key and passes content as the text, while the single-platform
        // methods below pass defaultContent in that slot instead.
        shareUtil.showShare(mContext, "all", content,
                image, title, url, description, this);
    }

    /**
     * 单独分享到QQ
     *
     * @param content
     * @param defaultContent
     * @param image
     * @param title
     * @param url
     * @param description
     */
    @JavascriptInterface
    public void shareToQQ(String content, String defaultContent, String image,
                          String title, String url, String description) {

        // Forces the QQ platform, with defaultContent, not content, as the share text; results
        // return through the listener methods below.
        shareUtil.showShare(mContext, QQ.NAME, defaultContent,
                image, title, url, description, this);
    }

    /**
     * 单独分享到QQ空间
     *
     * @param content
     * @param defaultContent
     * @param image
     * @param title
     * @param url
     * @param description
     */
    @JavascriptInterface
    public void shareToQzone(String content, String defaultContent,
                             String image, String title, String url, String description) {

        // Same as shareToQQ but with the QZone platform name.
        shareUtil.showShare(mContext, QZone.NAME, defaultContent,
                image, title, url, description, this);
    }

    /**
     * 分享到微信session
     *
     * @param content
     * @param defaultContent
     * @param image
     * @param title
     * @param url
     * @param description
     */
    @JavascriptInterface
    public void shareToWechatSession(String content, String defaultContent,
                                     String image, String title, String url, String description) {

        // Same as shareToQQ but with the Wechat platform name.
        shareUtil.showShare(mContext, Wechat.NAME, defaultContent,
                image, title, url, description, this);
    }

    /**
     * 分享到微信timeline
     *
     * @param content
     * @param defaultContent
     * @param image
     * @param title
     * @param url
     * @param description
     */
    @JavascriptInterface
    public void shareToWechatTimeline(String content, String defaultContent,
                                      String image, String title, String url, String description) {

        // Same as shareToQQ but with the WechatMoments platform name.
        shareUtil.showShare(mContext, WechatMoments.NAME, defaultContent,
                image, title, url, description, this);
    }

    /**
     * 调用H5的分享Before事件
     */
    @Override
    public void onStartShare(Platform mPlatform) {

        // Sends "before_share" with an empty res and the platform name, so the page learns which
        // platform is being used before any result.
        ShareReturn shareReturn = new ShareReturn();
        shareReturn.setRes("");
        shareReturn.setType(mPlatform.getName());
        triggerEnent("before_share", JSON.toJSONString(shareReturn));
        Log.d("", "=======before===");
    }

    /**
     * 调用H5的分享Complete事件
     */
    @Override
    public void onCompleteShare(Platform mPlatform) {

        // Success is reported as event "share_complete" with res "succ".
        ShareReturn shareReturn = new ShareReturn();
        shareReturn.setRes("succ");
        shareReturn.setType(mPlatform.getName());
        triggerEnent("share_complete", JSON.toJSONString(shareReturn));
        LogUtil.d("=======share_complete===" + JSON.toJSONString(shareReturn));
    }

    /**
     * 调用H5的分享Error事件
     */
    @Override
    public void onErrorShare(Platform mPlatform) {

        // Failure reuses the "share_complete" event name with res "fail", so the page has to tell
        // outcomes apart by res, not by event name.
        ShareReturn shareReturn = new ShareReturn();
        shareReturn.setRes("fail");
        shareReturn.setType(mPlatform.getName());
        triggerEnent("share_complete", JSON.toJSONString(shareReturn));
        LogUtil.d("=======fail==" + JSON.toJSONString(shareReturn));

    }

    /**
     * 调用H5的分享Cancel事件
     */
    @Override
    public void onCancelShare(Platform mPlatform) {

        // Cancel also arrives as "share_complete", with res "cancel".
        ShareReturn shareReturn = new ShareReturn();
        shareReturn.setRes("cancel");
        shareReturn.setType(mPlatform.getName());
        triggerEnent("share_complete", JSON.toJSONString(shareReturn));
        LogUtil.d("=======cancel===" + JSON.toJSONString(shareReturn));

    }

    /**
     * 触发H5的事件
     *
     * @param event
     * @param params
     */
    private void triggerEnent(final String event, final String params) {

        // Unlike the public triggerEvent, which goes to the Handler, this one writes straight into
        // the page, posted to the WebView's thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {

                // The typeof guard makes the URL a no-op when the page defines no
                // window.triggerEvent; fastjson output uses double quotes, so params fits inside
                // the single-quoted argument, e.g.
                // window.triggerEvent('share_complete','{"res":"succ",...}').
                mWebView.loadUrl("javascript:typeof(window.triggerEvent)=='function'&&window.triggerEvent('" + event + "','" + params + "')");
            }
        });
    }

    /**
     * 添加到日历提醒
     *
     * @param params
     */
    @JavascriptInterface
    public void showCalendar(String params) {

        // Empty params send nothing; otherwise the raw string is forwarded.
        if (!AppUtil.isEmpty(params)) {
            Message message = new Message();
            message.what = 4164;
            message.obj = params;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 底部导航栏对应导航
     *
     * @param msg
     */
    @JavascriptInterface
    public void setBannerSelect(String msg) {
        // The selection string is forwarded raw under its own code.
        Message message = new Message();
        message.what = 4163;
        message.obj = msg;
        mHandler.sendMessage(message);
    }

    /**
     * 选择本地图片
     */
    @JavascriptInterface
    public void chooseLocalImgs(String arg) {
        // Empty arguments send nothing; otherwise the raw string goes to the Handler.
        if (!AppUtil.isEmpty(arg)) {

            Message message = new Message();
            message.what = 4161;
            message.obj = arg;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 下载视频
     *
     * @param json
     */
    @JavascriptInterface
    public void downloadVideo(String json) {

        if (!AppUtil.isEmpty(json)) {
            Log.e("===", json);
            try {
                // The parsed object is used only to read its line value; only when it matches the
                // single checked literal does the dialog open, and the dialog receives the raw
                // json string rather than the parsed object.
                MyLeDownloadInfo info= JSON.parseObject(json, MyLeDownloadInfo.class);
                if("letv".equals(info.getLine())) {
                    VideoDownloadDialog dialog=new VideoDownloadDialog(mContext,json);
                    dialog.show();
                } else {
                    // Any other line value shows the "this video does not support offline yet"
                    // toast; parse errors are printed and nothing is shown.
                    showToast("该视频暂时不支持离线");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
