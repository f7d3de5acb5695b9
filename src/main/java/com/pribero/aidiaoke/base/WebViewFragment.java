/*
 * Hosts a page in a WebView inside a pull-to-refresh container and bridges between that page and
 * the app. Messages from the page arrive on mHandler, which is handed to TysWebView; they store
 * share data, register share and refresh callback names, or forward events through the
 * notification center. The notification center delivers "webEvent" back to webEvent, which calls
 * page functions by loading javascript: URLs built in notifyH5. Share listener callbacks report
 * their outcome to the page through triggerEvent, and the lifecycle methods pause, resume and
 * finally destroy the WebView.
 */
package com.pribero.aidiaoke.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.web.NdefineEntity;
import com.pribero.aidiaoke.model.web.ShareReturn;
import com.pribero.aidiaoke.model.web.TriggerEventEntity;
import com.pribero.aidiaoke.model.web.shareData;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.config.NDefineStatus;
import com.pribero.aidiaoke.util.shareUtil;
import com.pribero.aidiaoke.widget.webview.TYSWebViewClient;
import com.pribero.aidiaoke.widget.webview.TysWebView;

/**
 * 功能:webView通用fragment
 */

public class WebViewFragment extends BaseFragment implements ShareListener, TYSWebViewClient.WebStatusListener {
    @Bind(R.id.fragment_topbar_back)
    TextView fragmentTopbarBack;
    @Bind(R.id.fragment_topbar_title)
    TextView fragmentTopbarTitle;
    @Bind(R.id.fragment_topbar_right)
    TextView fragmentTopbarRight;
    @Bind(R.id.fragment_topbor_right_image)
    ImageView fragmentTopborRightImage;
    @Bind(R.id.fragment_rl_title)
    RelativeLayout fragmentRlTitle;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    /**
     * Set in initView from one of two included layouts. Later methods use it without a null check
     * until onDestroy clears it.
     */
    WebView mWebview;
    private String addressMethod;//地址选中回调
    private String url = "";
    private String refreshEvent;
    private TysWebView mTysWebView;
    /**
     * An empty value means the page registered no share callback, so the share listener methods
     * send nothing.
     */
    private String beforeShare = "";
    private String commpleteShare = "";
    private shareData mShareData;

    public WebViewFragment() {
    }

    /**
     * Stores the three strings as arguments so they survive fragment re-creation. A null hasTitle
     * hides the title bar in setTitle.
     */
    public static WebViewFragment newInterest(String url, String hasTitle, String onResume) {
        WebViewFragment advenceFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("hasTitle", hasTitle);
        bundle.putString("onResume", onResume);
        advenceFragment.setArguments(bundle);
        return advenceFragment;
    }

    private String getHasTitle() {
        return getArguments().getString("hasTitle");
    }

    private String getUrl() {
        return getArguments().getString("url");
    }

    @Override
    public int setlayoutResID() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initView() {
        setTitle();
        url = getUrl();

        swipeContainer.setColorSchemeResources(R.color.theme_blue, R.color.green_tx);
        // The main store page gets a plain WebView layout with its height fixed to
        // AppUtil.getHeight and is loaded right here. Any other URL gets the nested scroll layout
        // and is loaded later in initData, so each URL is loaded once.
        if (ApiUrl.MAIN_STORE.equals(url)) {
            View mView = mInflater.inflate(R.layout.include_webview, null);
            swipeContainer.addView(mView);
            mWebview = (WebView) mView.findViewById(R.id.web_webview);
            ViewGroup.LayoutParams layoutParams = mWebview.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = AppUtil.getHeight(mContext);
            mWebview.setLayoutParams(layoutParams);
        } else {
            View mView = mInflater.inflate(R.layout.include_nested_scrollview, null);
            swipeContainer.addView(mView);
            mWebview = (WebView) mView.findViewById(R.id.web_webview);
        }

        swipeContainer.setEnabled(true);
        // mHandler is handed to the bridge so that messages from the page reach handleMessage
        // below.
        mTysWebView = new TysWebView(mContext, mWebview, mHandler, url, null, null);
        mTysWebView.setWebStatusListener(this);
        getNotificationCenter().removeObserver(this, "webEvent");//防止重复注册该监听，导致hybrid回调接收多次
        getNotificationCenter().addObserver(this, "webEvent", "webEvent");
        if (ApiUrl.MAIN_STORE.equals(url)) {
            mWebview.loadUrl(url);
        }
    }

    @Override
    protected void initEvents() {
        refresh();
    }

    @Override
    public void initData() {
        if (!ApiUrl.MAIN_STORE.equals(url)) {
            mWebview.loadUrl(url);
        }
    }

    private void setTitle() {
        // A hasTitle that is present but empty still shows the bar, with an empty title.
        if (getHasTitle() != null) {
            fragmentRlTitle.setVisibility(View.VISIBLE);
            fragmentTopbarTitle.setText("" + getHasTitle());
        } else {
            fragmentRlTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void start() {

    }

    /**
     * 加载完成
     */
    @Override
    public void loadFinish() {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);//将圆圈隐藏起来，表示刷新结束
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebview.onResume();
        mWebview.resumeTimers();
        Log.e("WebViewFragment", "onResume===>" + url);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebview.onPause();
        mWebview.pauseTimers();
    }

    /**
     * 页面事件代理
     *
     * @param object
     */
    public void webEvent(Object object) {
        try {
            // An object that is not an NdefineEntity throws here and is dropped by the catch, so
            // nothing reaches the page.
            NdefineEntity ndefineEntity = (NdefineEntity) object;
            String event = ndefineEntity.getMessage();
            String params = ndefineEntity.getParams();
            int status = ndefineEntity.getStatus();
            // Status picks the route. 0 fires login_success with param "0", and 1 forwards the
            // event through window.triggerEvent. 2 and 3 call the function named by the event
            // directly, with params as a quoted string; 2 first calls the stored address callback
            // when one is set.
            switch (status) {
                case 0://登录成功
                    triggerEvent("login_success", "0");
                    break;
                case 1:
                    triggerEvent(event, params);
                    break;
                case 2:
                    if (!AppUtil.isEmpty(addressMethod)) {
                        notifyH5(addressMethod, jsString(params));
                    }
                    notifyH5(event, jsString(params));
                    break;
                case 3:
                    notifyH5(event, jsString(params));
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 分享
     */
    private void showShare() {
        // Share content sent by the page (message 4114) takes priority. Otherwise a URL carrying
        // the @aykAPP_othersite marker shares the current page title and address, and anything
        // else only shows a toast.
        if (mShareData != null) {
            shareUtil.showShare(mContext, "all", mShareData.content, mShareData.image, mShareData.title, mShareData.url, mShareData.description, this);
        } else if (url.contains("@aykAPP_othersite")) {//站外
            shareUtil.showShare(mContext, "all", "", "", "" + mWebview.getTitle(), "" + mWebview.getUrl(),
                    "", this);
        } else {
            showToast("暂无分享内容");
        }
    }

    /**
     * 开始分享
     *
     * @param platform
     */
    @Override
    public void onStartShare(Platform platform) {
        if (!AppUtil.isEmpty(beforeShare)) {
            // The result is serialized to JSON and then passed as a quoted string. The page
            // therefore receives window.triggerEvent("before_share","{...}"), with res empty and
            // type set to the platform name.
            ShareReturn shareReturn = new ShareReturn();
            shareReturn.setRes("");
            shareReturn.setType(platform.getName());
            triggerEvent(beforeShare, JSON.toJSONString(shareReturn));
        }
    }


    /**
     * 分享出错
     *
     * @param platform
     */
    @Override
    public void onErrorShare(Platform platform) {
        if (!AppUtil.isEmpty(commpleteShare)) {
            ShareReturn shareReturn = new ShareReturn();
            // Errors, successes and cancels all report through the same completion callback. They
            // differ only by res: fail, succ or cancel.
            shareReturn.setRes("fail");
            shareReturn.setType(platform.getName());
            triggerEvent(commpleteShare, JSON.toJSONString(shareReturn));
        }
    }

    /**
     * 分享成功
     *
     * @param platform
     */
    @Override
    public void onCompleteShare(Platform platform) {
        if (!AppUtil.isEmpty(commpleteShare)) {
            ShareReturn shareReturn = new ShareReturn();
            shareReturn.setRes("succ");
            shareReturn.setType(platform.getName());
            triggerEvent(commpleteShare, JSON.toJSONString(shareReturn));
        }
    }

    /**
     * 分享取消
     *
     * @param platform
     */
    @Override
    public void onCancelShare(Platform platform) {
        if (!AppUtil.isEmpty(commpleteShare)) {
            ShareReturn shareReturn = new ShareReturn();
            shareReturn.setRes("cancel");
            shareReturn.setType(platform.getName());
            triggerEvent(commpleteShare, JSON.toJSONString(shareReturn));
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        //设置SwipeRefreshLayout的Listener，实现下拉刷新数据
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A page that registered a refresh function (message 4165) handles the pull
                // itself. Otherwise the whole page reloads. The spinner stops on
                // close_pull_refresh_loading or when loadFinish is called.
                if (!AppUtil.isEmpty(refreshEvent)) {
                    notifyH5(refreshEvent, "");
                } else {
                    mWebview.reload();
                }
            }
        });
    }

    // ==========================js方法监听==========================
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 4114://分享数据
                        mShareData = JSONObject.parseObject(msg.obj.toString(), shareData.class);
                        break;
                    case 4146://事件触发
                        TriggerEventEntity triggerEventEntity = JSON.parseObject((String) msg.obj, TriggerEventEntity.class);
                        String event = triggerEventEntity.getEvent();
                        String params = triggerEventEntity.getParams();
                        // A null event and close_live_room_adwebview are ignored, and
                        // close_pull_refresh_loading only stops the spinner. Every other event
                        // goes out as status 1 and comes back through webEvent to
                        // window.triggerEvent.
                        if (event != null && !"close_live_room_adwebview".equals(event)) {//关闭页面
                            if ("close_pull_refresh_loading".equals(event) && swipeContainer != null) {
                                swipeContainer.setRefreshing(false);
                            } else {
                                getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(1, event, params));
                            }
                        }
                        break;
                    case 4147://打开页面分享
                        String regEvent = (String) msg.obj;
                        // Only these two names are kept, and the name itself becomes the page
                        // function that the share listener methods call back. Any other value
                        // leaves both fields unchanged.
                        if (regEvent.equals("before_share")) {
                            beforeShare = regEvent;
                        } else if (regEvent.equals("share_complete")) {
                            commpleteShare = regEvent;
                        }
                        break;
                    case 4165:
                        refreshEvent = msg.obj.toString();//下拉刷新
                        // refresh reinstalls the listener, which reads refreshEvent each time a
                        // pull happens.
                        swipeContainer.setEnabled(true);
                        refresh();
                        break;
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * 事件通知
     *
     * @param event
     * @param param JSON格式数据
     */
    private void triggerEvent(String event, String param) {
        // For example, triggerEvent("login_success", "0") loads
        // javascript:typeof(window.triggerEvent)=='function'&&window.triggerEvent("login_success","0").
        notifyH5("window.triggerEvent", jsString(event) + "," + jsString(param));
    }

    /**
     * 将文本转为js字符串字面量
     *
     * @param value
     * @return
     */
    private static String jsString(String value) {
        return JSON.toJSONString(String.valueOf(value))
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * 给h5发送通知方法
     *
     * @param event
     * @param params
     */
    private void notifyH5(final String event, final String params) {
        // The typeof guard makes the call a no-op when the page has not defined the function.
        // event is inserted unquoted, so it must be a function name or expression, while params
        // must already be JavaScript source.
        final String nofitData = "javascript:typeof(" + event + ")=='function'&&" + event + "(" + params + ")";
        LogUtil.e("fragment_notifyH5", nofitData);

        // Posting defers loadUrl to mHandler's thread, so callers such as the share listener
        // callbacks need not run there.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mWebview.loadUrl(nofitData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is blanked, detached from its clients and destroyed before the reference is
        // dropped. removeObserver then stops notifications from reaching this fragment after it is
        // gone.
        mWebview.loadUrl("about:blank");
        mWebview.stopLoading();
        mWebview.setWebChromeClient(null);
        mWebview.setWebViewClient(null);
        mWebview.clearHistory();
        mWebview.destroy();
        mWebview = null;
        getNotificationCenter().removeObserver(this);
    }
}
