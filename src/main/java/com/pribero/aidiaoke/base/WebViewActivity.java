/*
 * Hosts a web page inside a native screen and bridges it to native features: title bar and
 * right-hand buttons, sharing, comment posting with image upload, photo and date picking,
 * pull-to-refresh, payment status, location and video download status. Requests from the page are
 * processed as numbered messages in mHandler, which is handed to TysWebView; each case stores a
 * page callback name or builds a native view. Native results go back to the page through notifyH5
 * and triggerEvent, which load a guarded javascript: URL on the WebView from the same handler.
 * Marker strings in the launch URL, such as @aykAPP_video, change the layout, and
 * notification-center observers relay login, address, payment and download events into the page.
 */
package com.pribero.aidiaoke.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;
import com.zennovio.TimePickerView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.UploadImagesAdapter;
import com.pribero.aidiaoke.model.img.ImageEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.model.web.BannerData;
import com.pribero.aidiaoke.model.web.ButtonEntity;
import com.pribero.aidiaoke.model.web.ChooseTimeEntity;
import com.pribero.aidiaoke.model.web.Comment;
import com.pribero.aidiaoke.model.web.DatePickerEvent;
import com.pribero.aidiaoke.model.web.DownloadChange;
import com.pribero.aidiaoke.model.web.LocalImgs;
import com.pribero.aidiaoke.model.web.NdefineEntity;
import com.pribero.aidiaoke.model.web.ShareReturn;
import com.pribero.aidiaoke.model.web.TitleEntity;
import com.pribero.aidiaoke.model.web.TriggerEventEntity;
import com.pribero.aidiaoke.model.web.VideoInfo;
import com.pribero.aidiaoke.model.web.WebCallBack;
import com.pribero.aidiaoke.model.web.shareData;
import com.pribero.aidiaoke.myinterface.OnCompressListener;
import com.pribero.aidiaoke.myinterface.UploadImagListener;
import com.pribero.aidiaoke.net.request.StoreHttpRequest;
import com.pribero.aidiaoke.ui.img.MultiImageSelectorActivity;
import com.pribero.aidiaoke.ui.img.PicChooseDialog;
import com.pribero.aidiaoke.ui.store.ShopConsultActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.config.NDefineStatus;
import com.pribero.aidiaoke.util.image.ImageCompressAsyncTask;
import com.pribero.aidiaoke.util.image.ImageUploadQueue;
import com.pribero.aidiaoke.util.shareUtil;
import com.pribero.aidiaoke.view.CommentPopView;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.view.VideoPlayerView;
import com.pribero.aidiaoke.view.WebRightButtonView;
import com.pribero.aidiaoke.view.pop.TextSelectPopView;
import com.pribero.aidiaoke.widget.webview.TYSWebChromeClient;
import com.pribero.aidiaoke.widget.webview.TYSWebViewClient;
import com.pribero.aidiaoke.widget.webview.TysWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebViewActivity extends BaseActivity implements UploadImagesAdapter.UploadImageLisenter, ShareListener, TYSWebViewClient.WebStatusListener, TYSWebChromeClient.OnWebTitleListener, UploadImagListener {

    /**
     * Title bar wrapper created in initView; setAykApp, setTitleBanner, setWebTitle and the
     * right-button view all write into it.
     */
    private TitleBarView mTitleBarView;
    /**
     * Comment popup, created on the first 4149 message and reused afterwards; results of requests
     * 1107 and 1108 update it.
     */
    private CommentPopView mCommentView;
    private shareData mShareData;
    /**
     * Banner selector popup, built on the first tap of the title and reused for later taps.
     */
    private TextSelectPopView titilePopView;
    /**
     * Right-side button group, created by message 4137; while null, the two right-hand button ids
     * do nothing in setButtonOnclick.
     */
    private WebRightButtonView buttonRightView;
    /**
     * Set by the download bind in message 4147 or by getViodeCacheStatus; when non-null, onDestroy
     * unregisters observer from it.
     */
    private DownloadCenter mDownloadCenter;


    @Bind(R.id.web_webview)
    WebView mWebview;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.rl_web_refresh)
    RelativeLayout itemWebRefresh;
    @Bind(R.id.web_content_view)
    LinearLayout itemContentView;
    @Bind(R.id.web_video_view)
    FrameLayout viewVideoView;
    @Bind(R.id.web_video_player_item)
    LinearLayout itemVideoPlayerItem;
    @Bind(R.id.web_back)
    ImageView ivWebBack;
    @Bind(R.id.web_forward)
    ImageView ivWebForward;
    @Bind(R.id.web_refresh)
    ImageView ivWebRefresh;
    @Bind(R.id.topbar_title_item)
    LinearLayout itemTitle;
    @Bind(R.id.video_title)
    RelativeLayout itemVideoTitle;
    @Bind(R.id.video_cancle)
    ImageView ivVideoCancle;
    @Bind(R.id.video_share)
    ImageView ivVideoShare;

    /**
     * url and title come from the launch intent; refreshEvent is the page function called on
     * pull-to-refresh, and an empty value means a plain reload.
     */
    private String url, title, refreshEvent;
    private String youkuVid, lesVid;
    /**
     * Stays 0 until message 4133 picks a player; onKeyDown and onConfigurationChanged branch on
     * the values 1 and 2.
     */
    private int playerType;//1:letv,2:youku
    private VideoPlayerView mPlayerView;
    private TysWebView mTysWebView;
    /**
     * Upload queue: compressed images are added in deallImg, and every 1107 result, success or
     * failure, calls next().
     */
    private ImageUploadQueue imgUploads;
    /**
     * False between start() and loadFinish(); the refresh button stops loading while false and
     * reloads while true.
     */
    private boolean isStart = false;
    /**
     * beforeShare and commpleteShare stay empty until message 4147 binds them; while empty, the
     * share callbacks send nothing to the page.
     */
    private String beforeShare = "";
    private String commpleteShare = "";
    /**
     * Page function name from message 4144, called for status-2 notifications in webEvent.
     */
    private String addressMethod;
    /**
     * Page function for payment results, set by message 4150; request 1452 results and status-4
     * notifications are passed to it.
     */
    private String payCallback;
    /**
     * Set by the payPlatform notification; once non-empty, every onResume asks the server for the
     * payment status with request 1452.
     */
    private String payId;
    /**
     * 1 when message 4133 allows closing the video; video_cancle resets it to 0, and a rotation to
     * portrait re-shows the video title while it is 1.
     */
    private int isClose;


    //===========================初始化布局,view,监听等===============================================

    //界面的基础数据配置
    @Override
    public int setlayoutResID() {
        return R.layout.activity_webview;
    }

    //初始化视图
    @Override
    public void initView() {
        // getIntentData must run first, since url is read by TysWebView, loadUrl and setAykApp
        // below.
        getIntentData();
        isSetStatusBar = false;
        mTitleBarView = new TitleBarView(this);
        // TysWebView gets mHandler here; the handler below is where the numbered page requests are
        // processed.
        mTysWebView = new TysWebView(mBaseActivity, mWebview, mHandler, url, viewVideoView, itemContentView);
        imgUploads = new ImageUploadQueue(mBaseActivity, mHttpUtil);
        //设置webview
        mWebview.loadUrl(url);
        mTysWebView.setWebStatusListener(this);
        mTysWebView.setWebTitle(this);
        swipeContainer.setColorSchemeResources(R.color.theme_blue, R.color.green_tx);
        // Pull-to-refresh stays off until the page binds a refresh event with message 4165.
        swipeContainer.setEnabled(false);
        setAykApp();
    }

    //view点击事件
    @Override
    protected void initEvents() {
    }

    //初始化数据
    @Override
    public void initData() {
        // The observer is removed before it is added again; the notification name matches the
        // public method webEvent(Object) below.
        getNotificationCenter().removeObserver(this, "webEvent");
        getNotificationCenter().addObserver(this, "webEvent", "webEvent");
    }

    //===========================生命周期====================================================


    //显示的时候
    @Override
    protected void onResume() {
        // Mirrors onPause: the WebView and its timers restart, the video player resumes with its
        // current type, and a pending payment (payId set) is rechecked with request 1452, whose
        // result reaches payCallback in onSuccess or onFail.
        super.onResume();
        mWebview.onResume();
        mWebview.resumeTimers();
        if (mPlayerView != null) {
            mPlayerView.onResume(playerType);
        }
        if (!AppUtil.isEmpty(payId)) {
            StoreHttpRequest.payStatus(1452, payId, "cmb", mHttpUtil);
        }
    }

    //页面暂停,支付页面除外
    @Override
    protected void onPause() {
        // The WebView is paused only when a URL is loaded and it is not on the payment host
        // checked below, so a page on that host keeps its timers running in the background; if
        // getUrl() is null nothing pauses it. The video player is paused in every case.
        super.onPause();
        if (mWebview.getUrl() != null)
            if (!mWebview.getUrl().contains("mobile.cmbchina.com")) {
                mWebview.onPause();
                mWebview.pauseTimers();
            }
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }

    }

    //销毁
    @Override
    protected void onDestroy() {
        // Teardown order: observers are removed first, then the page is blanked, loading stopped,
        // both clients detached and history cleared, and the view is taken out of its parent
        // before destroy() is called.
        getNotificationCenter().removeObserver("webEvent");
        getNotificationCenter().removeObserver(mBaseActivity);
        mWebview.loadUrl("about:blank");
        mWebview.stopLoading();
        mWebview.setWebChromeClient(null);
        mWebview.setWebViewClient(null);
        mWebview.clearHistory();
        swipeContainer.removeView(mWebview);
        mWebview.removeAllViews();
        mWebview.destroy();
        mWebview = null;
        if (mPlayerView != null) {
            mPlayerView.onDestory();
        }
        // observer is unregistered only when a download center was obtained, either by the 4147
        // download bind or by getViodeCacheStatus.
        if (mDownloadCenter != null) {
            mDownloadCenter.unregisterDownloadObserver(observer);
        }
        super.onDestroy();

    }

    //===========================点击事件===========================================================

    //点击事件
    @OnClick({R.id.topbor_right_image, R.id.topbar_right, R.id.web_back, R.id.web_forward, R.id.web_refresh, R.id.topbar_right2, R.id.topbar_right_image2,
            R.id.video_cancle, R.id.video_share, R.id.video_back})
    @Override
    public void onClick(View v) {
        // Every id listed in @OnClick lands in this switch; ids with no case do nothing.
        switch (v.getId()) {
            case R.id.topbor_right_image://右图片１
            case R.id.topbar_right://右文字１
                // Right button 1 runs both checks independently: the bound button action first,
                // then the share sheet on @aykAPP_othersite pages, so a share-type button on such
                // a page reaches showShare from both.
                if (buttonRightView != null) {
                    setButtonOnclick(1);
                }
                if (url.contains("@aykAPP_othersite")) {
                    showShare();
                }
                break;
            case R.id.topbar_right2://右文字２
            case R.id.topbar_right_image2://右图片２
                if (buttonRightView != null) {
                    setButtonOnclick(2);
                }
                break;
            case R.id.web_back://网页回退
                if (mWebview.canGoBack()) {
                    mWebview.goBack();// 返回前一个页面
                }
                break;
            case R.id.web_forward://网页前进
                if (mWebview.canGoForward()) {
                    mWebview.goForward();
                }
                break;
            case R.id.web_refresh://刷新网页
                // isStart is false while a page loads (set in start()), so the same button stops
                // loading; after loadFinish() it reloads. The icons set in those two callbacks
                // show which action applies.
                if (!isStart) {
                    mWebview.stopLoading();
                } else {
                    mWebview.reload();
                }
                break;
            case R.id.video_back:
                finish();
                break;
            case R.id.video_cancle:
                // Closing the video hides the player and its title bar and clears isClose, so a
                // later rotation to portrait shows the video title again only for @aykAPP_video
                // URLs.
                if (mPlayerView != null) {
                    mPlayerView.hideVideo(0);
                }
                itemVideoTitle.setVisibility(View.GONE);
                isClose = 0;
                break;
            case R.id.video_share:
                showShare();
                break;
        }
    }

    //===========================http请求===========================================================

    //http返回
    @Override
    public void onSuccess(int requestCode, String data) {
        // Every result dismisses the loading dialog first. Request 1107 adds the first returned
        // original image to the comment view, paired with imgUploads.current(); next() still runs
        // when parsing throws.
        super.onSuccess(requestCode, data);
        dismissLoadingDialog();
        switch (requestCode) {
            case 1107://上传图片
                try {
                    showToast("上传成功");
                    List<ImageEntity> originals = JSONArray.parseArray(data, ImageEntity.class);
                    if (mCommentView != null) {
                        mCommentView.addImage(originals.get(0).getOriginal(), imgUploads.current());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imgUploads.next();
                break;
            case 1108://评论发布成功
                try {
                    showToast("发表评论成功");
                    // The comment callback receives two quoted string arguments: for data 42 and
                    // params p the page runs callback('42','p'). The popup is then closed.
                    WebCallBack webCallBack = mCommentView.getCallBack();
                    if (webCallBack != null) {
                        notifyH5(webCallBack.getCallback(), "'" + data + "','" + webCallBack.getParams() + "'");
                    }
                    if (mCommentView != null) {
                        mCommentView.canclePop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1452://支付成功
                try {
                    // A 1452 success passes the string succ to payCallback; onFail passes err
                    // instead.
                    if (!AppUtil.isEmpty(payCallback)) {
                        notifyH5Str(payCallback, "succ");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //http错误
    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        // Failures show the server message; a failed 1107 still advances the upload queue, and a
        // failed 1452 reports err to payCallback.
        super.onFail(requestCode, errCode, errMsg);
        dismissLoadingDialog();
        showToast(errMsg);
        if (requestCode == 1107) {
            imgUploads.next();
        }
        if (requestCode == 1452) {
            if (!AppUtil.isEmpty(payCallback)) {
                notifyH5Str(payCallback, "err");
            }
        }
    }

    //===========================内部方法===========================================================

    //启动action
    public static void startAction(Context context, String title, String url) {
        // The intent is built before the URL check but started only for a non-empty URL; the
        // empty-URL toast casts context to BaseActivity, so that path needs such an activity.
        // NEW_TASK lets a non-activity context start the screen, and the newsUrl and newsTitle
        // extras are what getIntentData reads.
        Intent intent = new Intent(context, WebViewActivity.class);
        if (AppUtil.isEmpty(url)) {
            ((BaseActivity) context).showToast("url为空");
            return;
        }
        intent.putExtra("newsUrl", url);
        intent.putExtra("newsTitle", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    //根据url中的标记调整界面
    private void setAykApp() {
        // Markers are plain substrings anywhere in the URL and may combine; both @aykAPP_nobanner
        // and @aykAPP_video hide the normal title bar, and @aykAPP_video shows the video title bar
        // instead.
        if (url.contains("@aykAPP_othersite")) {
            itemWebRefresh.setVisibility(View.VISIBLE);
            mTitleBarView.setRightImage(R.drawable.card_share_icon);
        }
        if (url.contains("@aykAPP_nobanner")) {
            itemTitle.setVisibility(View.GONE);
        }

        if (url.contains("@aykAPP_video")) {
            itemTitle.setVisibility(View.GONE);
            itemVideoTitle.setVisibility(View.VISIBLE);
        }
        if (url.contains("@aykAPP_notitle")) {
            mTitleBarView.setTitle("");
        }
    }

    private void setTitleBanner(String msg) {
        try {
            // The title is defaultBanner when set, otherwise the text of the first data entry; an
            // empty data list throws and ends in the parse-error toast.
            final BannerData bannerData = JSON.parseObject(msg, BannerData.class);
            if (!AppUtil.isEmpty(bannerData.getDefaultBanner())) {
                mTitleBarView.setTitle(bannerData.getDefaultBanner() + "");
            } else {
                mTitleBarView.setTitle(bannerData.getData().get(0).getText() + "");
            }
            // setCompoundDrawables draws nothing without bounds, so the arrow icon is given its
            // minimum size here before being attached to the title.
            Drawable right = getResources().getDrawable(
                    R.drawable.all_map_select_icon);
            right.setBounds(0, 0, right.getMinimumWidth(),
                    right.getMinimumHeight());
            mTitleBarView.getTxTitle().setCompoundDrawables(null, null, right, null);
            mTitleBarView.getTxTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup and its item list are built on the first tap only, from the
                    // bannerData of the setTitleBanner call that installed this listener; later
                    // taps just show it again under the title.
                    if (titilePopView == null) {
                        titilePopView = new TextSelectPopView(mBaseActivity);
                        titilePopView.showPopupWindow(bannerData.getData(), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // Picking an item updates the title, sends the whole TitleEntity
                                // as JSON to the page's onChoose function, then closes the popup.
                                TitleEntity bannerEntity = bannerData.getData().get(position);
                                mTitleBarView.getTxTitle().setText(bannerEntity.getText() + "");
                                notifyH5(bannerData.getOnChoose(), JSON.toJSONString(bannerEntity));
                                titilePopView.dismiss();
                            }
                        });
                    }
                    titilePopView.show(mTitleBarView.getTxTitle());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showToast("数据解析出错了");
        }
    }

    private void setButtonOnclick(int btn) {
        // Type and entity both come from the bound button group; an empty type or missing entity
        // does nothing. comment and writeCirclePost are left alone, share opens the share sheet,
        // consult opens the shop consult screen for the button's goodsid, and text, add, cross and
        // concern toggle the pressed button through setButton1 or setButton2 and call its onclick
        // function with no arguments. Unknown types do nothing.
        if (buttonRightView != null) {
            String type = buttonRightView.getBtnType(btn);
            ButtonEntity buttonEntity = buttonRightView.getButtonEntity(btn);
            if (!AppUtil.isEmpty(type) && buttonEntity != null) {
                if (type.equals("comment")) {
                    //评论按钮不做处理
                } else if (type.equals("share")) {
                    showShare();
                } else if (type.equals("text")) {
                    notifyH5(buttonEntity.getOnclick(), "");
                    if (btn == 2) {
                        buttonRightView.setButton2();
                    } else {
                        buttonRightView.setButton1();
                    }
                } else if (type.equals("writeCirclePost")) {
                    //发帖按钮不做处理
                } else if (type.equals("consult")) {
                    ShopConsultActivity.startAction(mBaseActivity, buttonEntity.getParams().getGoodsid());
                } else if (type.equals("add")) {
                    if (btn == 2) {
                        buttonRightView.setButton2();
                    } else {
                        buttonRightView.setButton1();
                    }
                    notifyH5(buttonEntity.getOnclick(), "");

                } else if (type.equals("cross")) {
                    if (btn == 2) {
                        buttonRightView.setButton2();
                    } else {
                        buttonRightView.setButton1();
                    }
                    notifyH5(buttonEntity.getOnclick(), "");
                } else if (type.equals("concern")) {
                    if (btn == 2) {
                        buttonRightView.setButton2();
                    } else {
                        buttonRightView.setButton1();
                    }
                    notifyH5(buttonEntity.getOnclick(), "");
                }
            }
        }
    }

    private void showShare() {
        // Page-supplied share data wins; without it, only @aykAPP_othersite pages share, using the
        // WebView's current title and URL with empty content and image, and other pages get a
        // toast.
        if (mShareData != null) {
            shareUtil.showShare(this, "all", mShareData.content, mShareData.image, mShareData.title, mShareData.url, mShareData.description, this);
        } else {
            if (url.contains("@aykAPP_othersite")) {
                shareUtil.showShare(mBaseActivity, "all", "", "", mWebview.getTitle() + "", mWebview.getUrl() + "", "", this);
            } else {
                showToast("暂无分享内容");
            }
        }
    }

    private void refresh() {
        // Called on every 4165 bind, replacing the listener; a bound refreshEvent is called in the
        // page, otherwise the page reloads. The spinner is stopped by loadFinish() or by the
        // close_pull_refresh_loading event.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!AppUtil.isEmpty(refreshEvent)) {
                    notifyH5(refreshEvent, "");
                } else {
                    mWebview.reload();
                }
            }
        });
    }

    private void getIntentData() {
        // Reads the extras written by startAction; the URL is logged for debugging.
        Intent intent = getIntent();
        url = intent.getStringExtra("newsUrl");
        title = intent.getStringExtra("newsTitle");
        LogUtil.e("webUrl==", url);
    }


    //处理上传图片
    private void deallImg(String p) {
        // Each picked path is compressed on a background task; only a successful compression adds
        // the file's absolute path to imgUploads, and onStart does nothing.
        ImageCompressAsyncTask.initImageCompressAsyncTask(this).setPathStr(p)
                .setOnCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        imgUploads.add(file.getAbsolutePath());
                    }
                }).execute();
    }


    //===========================刷新方法===========================================================

    //添加到交给H5处理
    private void triggerEvent(String event, String param) {
        // Quotes both values for window.triggerEvent: triggerEvent("login_success", "0") calls
        // window.triggerEvent('login_success','0') in the page if that function exists.
        notifyH5("window.triggerEvent", "'" + event + "','" + param + "'");
    }

    //通知h5处理
    private void notifyH5(String event, String params) {
        // The typeof guard makes a missing page function a no-op: event onPay with params 'succ'
        // gives javascript:typeof(onPay)=='function'&&onPay('succ'). params is inserted as raw
        // argument text, so callers quote strings themselves.
        final String nofitData = "javascript:typeof(" + event + ")=='function'&&" + event + "(" + params + ")";
        LogUtil.e("notifyH5", nofitData);
        // loadUrl is posted to mHandler instead of being called directly, so the WebView is
        // touched from the handler's thread whichever thread calls notifyH5; any exception is
        // printed and dropped.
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

    //通知h5处理字符串类型的参数
    public void notifyH5Str(String event, String params) {
        // Wraps params in single quotes: notifyH5Str("cb", "succ") runs cb('succ').
        notifyH5(event, "'" + params + "'");
    }

    //===========================广播定义=====================================================

    public void webEvent(Object object) {
        try {
            // Status decides how a notification reaches the page: 0 fires login_success with 0, 1
            // forwards event and params to window.triggerEvent, 2 calls the stored address
            // function with quoted params, 3 calls event itself with quoted params, 4 passes
            // params to payCallback. Other statuses and any exception, including a cast failure,
            // are ignored.
            NdefineEntity ndefineEntity = (NdefineEntity) object;
            String event = ndefineEntity.getMessage();
            String params = ndefineEntity.getParams();
            int status = ndefineEntity.getStatus();
            switch (status) {
                case 0:
                    triggerEvent("login_success", "0");
                    break;
                case 1:
                    triggerEvent(event, params);
                    break;
                case 2:
                    if (!AppUtil.isEmpty(addressMethod)) {
                        notifyH5(addressMethod, "'" + params + "'");
                    }
                    break;
                case 3:
                    notifyH5(event, "'" + params + "'");
                    break;
                case 4://支付
                    if (!AppUtil.isEmpty(payCallback)) {
                        notifyH5Str(payCallback, params);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void payPlatform(Object object) {
        // Target of the payPlatform notification registered by message 4150; storing payId turns
        // on the status check in onResume.
        payId = object.toString();
    }

    //===========================生命周期2===========================================================
    //返回键按下
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a full-screen custom view; otherwise with player type 1 it turns the
        // player upright, with type 2 it returns the player's own result, and only with no player
        // type does it finish. Once a player type is set, back never closes the screen here;
        // video_back does. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTysWebView.inCustomView()) {
                mTysWebView.hideCustomView();
            } else if (playerType == 1) {
                if (mPlayerView != null) {
                    mPlayerView.setLetvVertical();
                }
            } else if (playerType == 2) {
                if (mPlayerView != null) {
                    return mPlayerView.setYoukuVertical(keyCode, event);
                }
            } else {
                finish();
            }
        }
        return false;
    }

    //屏幕方向改变
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes full screen and hides the video title; with player type 1 the player also
        // switches to landscape mode.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏了,全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            itemVideoTitle.setVisibility(View.GONE);
            if (playerType == 1 && mPlayerView != null) {
                mPlayerView.setLetvHorizontal();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏了,非全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Portrait leaves full screen and re-shows the video title for @aykAPP_video URLs,
            // matched case-insensitively here unlike setAykApp, or while isClose is 1.
            if (url.toLowerCase().contains("@aykAPP_video".toLowerCase()) || isClose == 1) {
                itemVideoTitle.setVisibility(View.VISIBLE);
            }
        }
        // The player is told of every configuration change along with its current type.
        if (mPlayerView != null) {
            mPlayerView.onConfigurationChanged(playerType, newConfig);
        }

    }


    //===========================分享回调===========================================================
    //开始分享回调
    @Override
    public void onStartShare(Platform platform) {
        // Once bound, beforeShare holds the name before_share, so the page receives
        // window.triggerEvent('before_share', json) with an empty res and the platform name.
        if (!AppUtil.isEmpty(beforeShare)) {
            ShareReturn shareReturn = new ShareReturn();
            shareReturn.setRes("");
            shareReturn.setType(platform.getName());
            triggerEvent(beforeShare, JSON.toJSONString(shareReturn));
        }
    }

    //分享成功
    @Override
    public void onCompleteShare(Platform platform) {
        // Completion, error and cancel all fire the share_complete event once bound, told apart by
        // res: succ, fail or cancel.
        if (!AppUtil.isEmpty(commpleteShare)) {
            ShareReturn shareReturn = new ShareReturn();
            shareReturn.setRes("succ");
            shareReturn.setType(platform.getName());
            triggerEvent(commpleteShare, JSON.toJSONString(shareReturn));
        }
    }

    //分享错误
    @Override
    public void onErrorShare(Platform platform) {
        if (!AppUtil.isEmpty(commpleteShare)) {
            ShareReturn shareReturn = new ShareReturn();
            shareReturn.setRes("fail");
            shareReturn.setType(platform.getName());
            triggerEvent(commpleteShare, JSON.toJSONString(shareReturn));
        }
    }

    //分享取消
    @Override
    public void onCancelShare(Platform platform) {
        if (!AppUtil.isEmpty(commpleteShare)) {
            ShareReturn shareReturn = new ShareReturn();
            shareReturn.setRes("cancel");
            shareReturn.setType(platform.getName());
            triggerEvent(commpleteShare, JSON.toJSONString(shareReturn));
        }
    }

    //===========================web小控件的回调===========================================================

    //网页开始加载
    @Override
    public void start() {
        // Marks loading as in progress and swaps the refresh button to its stop icon.
        isStart = false;
        ivWebRefresh.setImageResource(R.drawable.stop_selected_icon);
    }

    //网页加载完毕
    @Override
    public void loadFinish() {
        // Stops the pull-to-refresh spinner, marks loading done, and sets the back and forward
        // icons from the WebView's history.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
        isStart = true;
        if (mWebview.canGoBack()) {
            ivWebBack.setImageResource(R.drawable.retreat_selected_icon);
        } else {
            ivWebBack.setImageResource(R.drawable.retreat_disable_icon);
        }

        if (mWebview.canGoForward()) {
            ivWebForward.setImageResource(R.drawable.advance_selected_icon);
        } else {
            ivWebForward.setImageResource(R.drawable.advance_disable_icon);
        }
        ivWebRefresh.setImageResource(R.drawable.refresh_selected_icon);
    }

    /**
     * Shared by the picture dialog and the date picker's cancel; the event is called with no
     * arguments.
     */
    @Override
    public void onCancel(String onCancelEvent) {
        //取消事件
        notifyH5(onCancelEvent, "");
    }

    @Override
    public void onChoose(ArrayList<String> mUploadList, String onChooseEvent) {
        // Only a non-empty list with a named event is sent; the list goes as a JSON array literal,
        // so ["a.jpg"] becomes onChooseEvent(["a.jpg"]).
        if (!AppUtil.isEmpty(mUploadList) && !AppUtil.isEmpty(onChooseEvent)) {
            String imgJson = JSON.toJSONString(mUploadList);
            Log.e("imgJson", "imgJson---->" + imgJson);
            notifyH5(onChooseEvent, imgJson);
        }
    }

    //===========================改变标题===========================================================
    @Override
    public void setWebTitle(String title) {
        // The page's own title is shown only when the URL lacks @aykAPP_notitle and no title came
        // with the intent; otherwise the intent title is kept, so a page title never replaces it.
        if (!url.contains("@aykAPP_notitle") && AppUtil.isEmpty(this.title)) {
            mTitleBarView.setTitle(title);
        } else {
            mTitleBarView.setTitle(this.title + "");
        }
    }

    //===========================http图片处理回调===========================================================


    @Override
    public void addImage() {
        // Opens the multi-image picker for the comment popup with the camera entry on, up to 9
        // picks and mode 0; results come back in onActivityResult under REQUEST_IMAGE.
        Intent intent = new Intent(mBaseActivity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        int selectedMode = 0;
        intent.putExtra("select_count_mode", selectedMode);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void deleteImage(int position) {
        // Removes the image at position from the comment popup; nothing happens if no popup exists
        // yet.
        if (mCommentView != null) {
            mCommentView.removeImage(position);
        }
    }

    @Override
    public void LookImage(int position) {

    }

    private static final int REQUEST_IMAGE = 200;

    //===========================图片回调===========================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_IMAGE with RESULT_OK is handled; each path under select_result is
        // compressed and queued on its own, and a failure for one path does not stop the others.
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    for (String p : mSelectPath) {
                        try {
                            deallImg(p);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }

    }

    //===========================handler===========================================================

    Handler mHandler = new Handler() {
        // Dispatches page requests by msg.what; most cases store a callback name or build a native
        // view on first use. The outer catch drops any exception, so a bad payload just ends that
        // message.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 4114://分享数据
                        // Used by showShare; a later 4114 message replaces it.
                        mShareData = JSONObject.parseObject(msg.obj.toString(), shareData.class);
                        break;
                    case 4133://后台发出的视频地址
                        String linkKey = msg.getData().getString("linkKey");
                        String vid = msg.getData().getString("vid");
                        String ratio = msg.getData().getString("ratio");
                        // isClose must be numeric, otherwise parseInt throws and the outer catch
                        // skips the rest, so no title bar or player appears. Both values show the
                        // share icon; only 1 shows the close icon.
                        isClose = Integer.parseInt(msg.getData().getString("isClose"));
                        itemVideoTitle.setVisibility(View.VISIBLE);
                        if (isClose == 1) {
                            ivVideoCancle.setVisibility(View.VISIBLE);
                            ivVideoShare.setVisibility(View.VISIBLE);
                        } else {
                            ivVideoCancle.setVisibility(View.GONE);
                            ivVideoShare.setVisibility(View.VISIBLE);
                        }
                        // The player view is created and attached once; later 4133 messages reuse
                        // it and switch the stream. linkKey decides type 1 or 2, and any other key
                        // leaves playerType and the shown stream unchanged.
                        if (mPlayerView == null) {
                            mPlayerView = new VideoPlayerView(mBaseActivity);
                            itemVideoPlayerItem.addView(mPlayerView);
                        }
                        if ("letv".equals(linkKey)) {
                            lesVid = vid;
                            playerType = 1;
                            mPlayerView.showLetv(lesVid);
                        } else if ("youku".equals(linkKey)) {
                            playerType = 2;
                            youkuVid = vid;
                            mPlayerView.showYouku(vid);
                        }
                        break;
                    case 4134://显示视频位置
                        if (mPlayerView != null) {
                            // Passes youkuVid whatever the current type, together with playerType.
                            mPlayerView.showVideo(youkuVid, playerType);
                        }
                        break;
                    case 4135://隐藏视频
                        if (mPlayerView != null) {
                            mPlayerView.hideVideo(0);
                        }
                        break;
                    case 4136://隐藏视频
                        if (mPlayerView != null) {
                            mPlayerView.hideVideo(1);
                        }
                        break;
                    case 4137:///按钮组
                        String arr = (String) msg.obj;
                        // The button group is built once on the title bar; each 4137 message
                        // reapplies the raw button description string.
                        if (buttonRightView == null) {
                            buttonRightView = new WebRightButtonView(mTitleBarView, mBaseActivity);
                        }

                        buttonRightView.setRightButton(arr);
                        break;
                    case 4144://地址选择回调
                        addressMethod = (String) msg.obj;
                        break;
                    case 4146://调用事件交给h5处理
                        // A null event is ignored, close_live_room_adwebview is dropped and
                        // close_pull_refresh_loading only stops the spinner; any other event goes
                        // out as a status-1 webEvent notification, which webEvent turns into
                        // window.triggerEvent(event, params).
                        TriggerEventEntity triggerEventEntity = JSON.parseObject((String) msg.obj, TriggerEventEntity.class);
                        String event = triggerEventEntity.getEvent();
                        String params = triggerEventEntity.getParams();
                        if (event != null) {
                            if (!"close_live_room_adwebview".equals(event)) {
                                if ("close_pull_refresh_loading".equals(event)) {
                                    if (swipeContainer != null) {
                                        swipeContainer.setRefreshing(false);
                                    }
                                } else {
                                    getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(1, event, params));
                                }
                            }
                        }
                        break;
                    case 4147://绑定事件
                        String regEvent = (String) msg.obj;
                        // Only these three names are recognized; the share names are stored
                        // verbatim and become the event names in the share callbacks. The download
                        // bind obtains the download center, registers observer, and re-registers
                        // for the downloadChange notification handled by downloadChange(Object).
                        if (regEvent.equals("before_share")) {
                            beforeShare = regEvent;
                        } else if (regEvent.equals("share_complete")) {
                            commpleteShare = regEvent;
                        } else if (regEvent.equals("cache_download_status_change")) {
                            //监听下载状态变化
                            mDownloadCenter = DownloadCenter.getInstances(mContext);
                            mDownloadCenter.registerDownloadObserver(observer);
                            getNotificationCenter().removeObserver(mBaseActivity, "downloadChange");
                            getNotificationCenter().addObserver(mBaseActivity, "downloadChange", "downloadChange");
                        }
                        break;
                    case 4149://发表评论
                        Comment comment = (Comment) msg.obj;
                        if (comment != null) {
                            // The popup is created once with this activity as its upload listener,
                            // so addImage and deleteImage act on it; every 4149 message sets new
                            // target ids and callback before showing it over the WebView.
                            if (mCommentView == null) {
                                mCommentView = new CommentPopView(mBaseActivity, "", mHttpUtil);
                                mCommentView.setUploadListener(WebViewActivity.this);
                            }
                            mCommentView.setCommentInfo(comment.getInfoId(), comment.getTable(), comment.getParentId());
                            mCommentView.setCallback(comment.getWebCallBack());
                            mCommentView.show(mWebview);
                        }
                        break;
                    case 4150://支付平台方式
                        // Stores the payment callback and subscribes to payPlatform, whose payId
                        // turns on the check in onResume.
                        payCallback = msg.obj.toString();
                        getNotificationCenter().removeObserver(WebViewActivity.this, "payPlatform");
                        getNotificationCenter().addObserver(WebViewActivity.this, "payPlatform", "payPlatform");
                        break;
                    case 4161://调用相册或相机
                        try {
                            String retStr = (String) msg.obj;
                            LocalImgs localImgs = JSON.parseObject(retStr, LocalImgs.class);
                            //相册还是相机,显示上传
                            PicChooseDialog mPicChooseDialog = PicChooseDialog.newInterest(WebViewActivity.this, mContext);
                            // Without a cached user, uid and token stay empty strings.
                            User user = CacheUtil.getUser(mContext);
                            String token = "";
                            String uid = "";
                            if (user != null) {
                                token = user.getToken();
                                uid = user.getUid();
                            }
                            // This local url shadows the field, so the page URL is untouched. The
                            // separator depends on an existing query: upload?a=1 becomes
                            // upload?a=1&uid=U&ssotoken=T, while upload becomes
                            // upload?uid=U&ssotoken=T.
                            String url = localImgs.getUploadUrl();
                            // The session goes only to the app's own hosts.
                            if (!AppUtil.isEmpty(url) && TysWebView.isAppUrl(url)) {
                                if (url.contains("?")) {
                                    url = url + "&uid=" + uid + "&ssotoken=" + token;
                                } else {
                                    url = url + "?uid=" + uid + "&ssotoken=" + token;
                                }
                            }

                            // The dialog gets the limits, camera flag and the page's choose and
                            // cancel callbacks; with this activity as listener, results come back
                            // through onChoose and onCancel.
                            mPicChooseDialog.chooseSetting(url,
                                    localImgs.getMax(), localImgs.getMin(), localImgs.isCamera(), localImgs.getOnChoose(), localImgs.getOnCancel());
                            mPicChooseDialog.setUploadImagListener(WebViewActivity.this);
                            mPicChooseDialog.show(getSupportFragmentManager(), "mPicChooseDialog");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4163://绑定标题
                        setTitleBanner((String) msg.obj);
                        break;
                    case 4164://绑定选择时间
                        try {
                            String retTimeStr = (String) msg.obj;
                            showCalendar(retTimeStr);
                        } catch (Exception e) {
                            LogUtil.e("时间选择出错了");
                        }


                        break;
                    case 4165://下拉刷新绑定
                        // Enables pull-to-refresh and reinstalls the listener; an empty
                        // refreshEvent means the page is simply reloaded.
                        refreshEvent = msg.obj.toString();
                        swipeContainer.setEnabled(true);
                        refresh();
                        break;
                    case 4166://下载绑定
                        try {
                            // Reads the current state of the video's downloads and sends it
                            // through downloadChange as the cache_download_status_change event.
                            VideoInfo videoInfo = JSON.parseObject(msg.obj.toString(), VideoInfo.class);//读取最新视频下载状态
                            downloadChange(JSON.toJSONString(getViodeCacheStatus(videoInfo)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("获取视频下载状态出错了");
                        }
                        break;
                    case 4167://定位信息
                        // msg.obj names the page callback; it receives the cached location as
                        // JSON, or an empty string when none is cached.
                        MyLocation myLocation = CacheUtil.getMyLocation(mContext);
                        if (myLocation != null) {
                            notifyH5Str(msg.obj.toString(), JSON.toJSONString(myLocation));
                        } else {
                            notifyH5Str(msg.obj.toString(), "");
                        }
                        break;
                }
            } catch (Exception e) {

            }

        }
    };


    //===========================下载回调===========================================================

    public void downloadChange(Object object) {
        // Also the target of the downloadChange notification; null is ignored and anything else
        // reaches the page through its string form.
        if (object != null) {
            triggerEnent("cache_download_status_change", object.toString());
        }
    }

    /**
     * Same guarded window.triggerEvent call as triggerEvent, built directly and posted to
     * mHandler: param [x] gives window.triggerEvent('cache_download_status_change','[x]').
     */
    private void triggerEnent(final String event, final String param) {
        LogUtil.e("triggerEnent", "javascript:typeof(window.triggerEvent)=='function'&&window.triggerEvent('" + event + "','" + param + "')");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mWebview.loadUrl("javascript:typeof(window.triggerEvent)=='function'&&window.triggerEvent('" + event + "','" + param + "')");
                    LogUtil.e("====================" + param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps download callbacks to page status strings: start 2, stop 3, success 5, failed 0, cancel
     * 6; progress and init are only logged. Each reported callback sends a one-entry list for that
     * download's vu.
     */
    private LeDownloadObserver observer = new LeDownloadObserver() {
        private boolean isCancel = false;
        private String TAG = "LeDownloadObserver";

        @Override
        public void onDownloadSuccess(LeDownloadInfo info) {
            downloadChange(JSON.toJSONString(setJSDownloadStatus(info, "5")));
        }

        @Override
        public void onDownloadStop(LeDownloadInfo info) {
            Log.e(TAG, "onDownloadStop" + info.getFileName());
            downloadChange(JSON.toJSONString(setJSDownloadStatus(info, "3")));
        }

        @Override
        public void onDownloadStart(LeDownloadInfo info) {
            Log.e(TAG, "onDownloadStart" + info.getFileName());
            downloadChange(JSON.toJSONString(setJSDownloadStatus(info, "2")));
        }

        @Override
        public void onDownloadProgress(LeDownloadInfo info) {
            Log.e(TAG, "onDownloadProgress" + info.getFileName());
        }

        @Override
        public void onDownloadFailed(LeDownloadInfo info, String msg) {
            Log.e(TAG, "onDownloadFailed" + info.getFileName());

            downloadChange(JSON.toJSONString(setJSDownloadStatus(info, "0")));
        }

        @Override
        public void onDownloadCancel(LeDownloadInfo info) {
            Log.e(TAG, "onDownloadCancel" + info.getFileName());
            isCancel = true;
            downloadChange(JSON.toJSONString(setJSDownloadStatus(info, "6")));
        }

        @Override
        public void onDownloadInit(LeDownloadInfo info, String msg) {
            Log.e(TAG, "onDownloadInit" + info.getFileName());
        }
    };

    /**
     * Also stores the center in mDownloadCenter, so onDestroy unregisters observer even without a
     * download bind. Only downloads whose vu equals the video's getLetvId() are reported; two
     * matching entries give a two-element list, none gives an empty one.
     */
    private ArrayList<DownloadChange> getViodeCacheStatus(VideoInfo videoInfo) {
        ArrayList<DownloadChange> downloadChangesList = new ArrayList<>();
        mDownloadCenter = DownloadCenter.getInstances(mContext);
        List<LeDownloadInfo> mNowDownloadInfos = mDownloadCenter.getDownloadInfoList();
        if (!AppUtil.isEmpty(mNowDownloadInfos)) {
            for (LeDownloadInfo info : mNowDownloadInfos) {
                if (info.getVu().equals(videoInfo.getLetvId())) {
                    DownloadChange change = new DownloadChange();
                    change.setId(info.getVu());
                    //下载状态转换为h5的状态值
                    switch (info.getDownloadState()) {
                        case 0:
                        case 1:
                        case 5:
                        case 8:
                            change.setStatus("2");
                            break;
                        case 2:
                            change.setStatus("3");
                            break;
                        case 3:
                            change.setStatus("5");
                            break;
                        case 6:
                        case 7:
                            change.setStatus("0");
                            break;
                    }
                    downloadChangesList.add(change);
                }
            }
        }
        return downloadChangesList;
    }

    /**
     * A one-entry list, so observer events have the same list shape as getViodeCacheStatus
     * results.
     */
    private ArrayList<DownloadChange> setJSDownloadStatus(LeDownloadInfo info, String status) {
        ArrayList<DownloadChange> downloadChangesList = new ArrayList<>();
        DownloadChange change = new DownloadChange();
        change.setId(info.getVu());
        change.setStatus(status);
        downloadChangesList.add(change);
        return downloadChangesList;
    }

    //===============================显示日历控件==============================================

    private void showCalendar(String retTimeStr) {
        try {
            // Builds a y-M-d string with an empty or 0 month or day replaced by 1: year 2020,
            // empty month and day 0 give 2020-1-1, while 2020, 7 and 15 give 2020-7-15.
            ChooseTimeEntity chooseEntity = JSON.parseObject(retTimeStr, ChooseTimeEntity.class);
            final String onCancel = chooseEntity.getOnCancel();
            final String onChoose = chooseEntity.getOnChoose();
            String dataStr = chooseEntity.getYear();
            if (AppUtil.isEmpty(chooseEntity.getMonth())) {
                dataStr = dataStr + "-1";
            } else {
                if ("0".equals(chooseEntity.getMonth())) {
                    dataStr = dataStr + "-1";
                } else {
                    dataStr = dataStr + "-" + chooseEntity.getMonth();
                }
            }

            if (AppUtil.isEmpty(chooseEntity.getDay())) {
                dataStr = dataStr + "-1";
            } else {
                if ("0".equals(chooseEntity.getDay())) {
                    dataStr = dataStr + "-1";
                } else {
                    dataStr = dataStr + "-" + chooseEntity.getDay();
                }
            }
            Date date = AppUtil.getDate(dataStr, "yyyy-M-d");
            TimePickerView mTpBirthday;
            // default sits before yearmonthday and falls through to it, so unknown statuses get
            // the full picker; a null status throws and the outer catch shows the toast. monthday,
            // day and month fix the year range to the given year, day also fixes the month range,
            // and a non-numeric value only toasts and keeps the picker.
            switch (chooseEntity.getStatus()) {
                default:
                case "yearmonthday":
                    mTpBirthday = new TimePickerView(mBaseActivity, TimePickerView.Type.YEAR_MONTH_DAY);//实例化
                    break;
                case "yearmonth":
                    mTpBirthday = new TimePickerView(mBaseActivity, TimePickerView.Type.YEAR_MONTH);//实例化
                    break;
                case "monthday":
                    mTpBirthday = new TimePickerView(mBaseActivity, TimePickerView.Type.MONTH_DAY);
                    try {
                        int year = Integer.parseInt(chooseEntity.getYear());
                        mTpBirthday.setRange(year, year);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("获取回调数据失败");
                    }
                    break;
                case "day":
                    mTpBirthday = new TimePickerView(mBaseActivity, TimePickerView.Type.DAY);
                    try {
                        int year = Integer.parseInt(chooseEntity.getYear());
                        mTpBirthday.setRange(year, year);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("获取回调数据失败");
                    }
                    try {
                        int month = Integer.parseInt(chooseEntity.getMonth());
                        mTpBirthday.setMonthRange(month, month);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("获取回调数据失败");
                    }
                    break;
                case "month":
                    mTpBirthday = new TimePickerView(mBaseActivity, TimePickerView.Type.MONTH);
                    try {
                        int year = Integer.parseInt(chooseEntity.getYear());
                        mTpBirthday.setRange(year, year);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("获取回调数据失败");
                    }
                    break;
                case "year":
                    mTpBirthday = new TimePickerView(mBaseActivity, TimePickerView.Type.YEAR);
                    break;
            }

            // The picker starts at the date built above and does not wrap around at the ends of
            // its wheels.
            mTpBirthday.setCyclic(false);
            mTpBirthday.setTime(date);
            mTpBirthday.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The picked date goes back as DatePickerEvent JSON with year, month and day
                    // as strings without leading zeros, for example 2020, 7 and 5.
                    String mYearStr = AppUtil.getTime(date, "yyyy");
                    String mMonthStr = AppUtil.getTime(date, "M");
                    String mDayStr = AppUtil.getTime(date, "d");
                    try {
                        DatePickerEvent dateEvent = new DatePickerEvent();
                        dateEvent.setDay(mDayStr);
                        dateEvent.setMonth(mMonthStr);
                        dateEvent.setYear(mYearStr);
                        String timeJsonStr = JSON.toJSONString(dateEvent);
                        Log.e("timeJsonStr", "timeJsonStr---->" + timeJsonStr);
                        notifyH5(onChoose, timeJsonStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onCancel() {
                    // Delegates to the activity's onCancel, which calls the page's cancel function
                    // with no arguments.
                    WebViewActivity.this.onCancel(onCancel);
                }
            });
            mTpBirthday.show();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("获取回调数据失败");
        }

    }
}
