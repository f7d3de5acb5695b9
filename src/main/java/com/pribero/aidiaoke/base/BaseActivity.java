/*
 * Gives every screen a common base: a network-status banner laid over its layout, view binding, an
 * HTTP helper, the analytics lifecycle calls and helpers for navigation, toasts, login checks and
 * loading dialogs. onCreate runs a fixed order: it builds the wrapped content view, binds views,
 * creates the HTTP helper, then calls the subclass hooks initView, initEvents and initData, with
 * status-bar tinting between the first two. At the end it registers with the static
 * NetBroadcastReceiver listener list, and onNetChange shows or hides the banner. onDestroy removes
 * the activity from that list again.
 */
package com.pribero.aidiaoke.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.application.AdkApplication;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.callback.OkHttpCallBackListener;
import com.pribero.aidiaoke.notification.NotificationCenter;
import com.pribero.aidiaoke.receiver.NetBroadcastReceiver;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.GetNetworkType;
import com.pribero.aidiaoke.util.LoadLayoutUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.statusbar.StatusBarUtil;
import com.pribero.aidiaoke.view.LoadingDialog;
import com.pribero.pageload.LoadLayout;

import okhttp3.Response;

/**
 * @Desc: BaseActivity基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, OkHttpCallBackListener, NetBroadcastReceiver.netEventHandler {
    /**
     * Self reference used by the loading dialog and by startActivity when it finishes the current
     * screen.
     */
    public BaseActivity mBaseActivity;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected LoadLayout mLoadLayout;
    /**
     * Bound to the looper of the thread that constructs the activity.
     */
    protected Handler mHandler = new Handler();
    public HttpUtil mHttpUtil;
    private LoadLayoutUtil loadLayoutUtil;
    private View netWorkStateView;
    //是否设置状态栏颜色
    protected boolean isSetStatusBar = true;
    /**
     * Read only at the end of onCreate, after initData, so a subclass can clear it in a field
     * initializer or in any init hook to skip network-banner registration.
     */
    protected boolean isSetNewListener = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseActivity = this;
        mContext = this;
        mInflater = LayoutInflater.from(this);
        // Must run before ButterKnife.bind, which looks up the annotated views in the content view
        // set here.
        setBaseContentView();
        //绑定到ButterKnife
        ButterKnife.bind(this);

        // This activity is both the context and the callback listener, so HttpUtil results arrive
        // at the no-op callback methods below unless a subclass overrides them.
        mHttpUtil = new HttpUtil(this, this);
        initView();
        // Runs after initView, so a subclass may still turn isSetStatusBar off inside initView.
        if (isSetStatusBar) StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.theme_blue));
        initEvents();
        initData();

        if (isSetNewListener) {
            NetBroadcastReceiver.mListeners.add(this);
            // Applies the current connection state at once, so the banner is correct from the
            // first frame.
            onNetChange(GetNetworkType.getCurrentNetworkTypeInt(mContext));
        }
    }

    /**
     * Wraps the subclass layout in a FrameLayout and adds the banner second, so it draws on top,
     * 48dp down from the top edge.
     */
    private void setBaseContentView() {
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(setlayoutResID(), null);
        netWorkStateView = LayoutInflater.from(this).inflate(R.layout.include_net_status, null);
        frameLayout.addView(view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtil.dip2px(mContext, 48), 0, 0);
        frameLayout.addView(netWorkStateView, params);
        //添加被包裹后的View
        setContentView(frameLayout, layoutParams);

        // The banner starts hidden; onNetChange decides its visibility.
        netWorkStateView.setVisibility(View.GONE);
        netWorkStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner opens the system settings screen.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化视图控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化视图事件 子类覆寫
     */
    protected abstract void initEvents();

    /**
     * @return 设置布局id 子类必须实现
     */
    public abstract int setlayoutResID();

    @Override
    public void onClick(View v) {

    }

    /**
     * Must be called before setLoadLayoutState or setLoadLayoutRefresh; both do nothing while
     * loadLayoutUtil is null.
     */
    protected void setLoadLayout() {
        loadLayoutUtil = new LoadLayoutUtil(this);
    }

    protected void setLoadLayoutState(@LoadLayout.ViewState int state) {
        if (loadLayoutUtil != null)
            loadLayoutUtil.setState(state);
    }

    protected void setLoadLayoutRefresh(View.OnClickListener mOnClickListener) {
        if (loadLayoutUtil != null) {
            // Switches to state 3 first, then attaches the retry listener.
            loadLayoutUtil.setState(3);
            loadLayoutUtil.setRefresh(mOnClickListener);
        }
    }

    @Override
    public void onBefore(int requestCode) {

    }

    @Override
    public void onSuccess(int requestCode, String json) {

    }

    @Override
    public void onSuccess(int requestCode, String json, Response response) {

    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {

    }

    @Override
    public void onProgress(int requestCode, long currentSize, long totalSize, float progress, long networkSpeed) {

    }

    /**
     * This public overload never finishes the current activity.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle, false);
    }

    protected void startActivity(Class<?> cls, Bundle bundle, boolean isfinish) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Runs after startActivity, so the new screen is already launched when this one closes.
        if (isfinish) mBaseActivity.finish();
    }


    /**
     * 判断是否已登录
     *
     * @return
     */
    public boolean isLogin() {
        User user = CacheUtil.getUser(this);
        // Logged in means a cached user exists and its uid is not empty according to
        // AppUtil.isEmpty.
        if (user != null && !AppUtil.isEmpty(user.getUid())) {
            return true;
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent sees each resume and pause of
        // the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showToast(String text) {
        if (!AppUtil.isEmpty(text))
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resourceId) {
        // Appending "" makes the argument a String.
        Toast.makeText(this, getResources().getString(resourceId) + "", Toast.LENGTH_SHORT).show();
    }


    //自定应用程序
    public AdkApplication getApp() {
        // The cast only succeeds when the application class is AdkApplication.
        return (AdkApplication) getApplication();
    }


    public NotificationCenter getNotificationCenter() {
        return getApp().getNotificationCenter();
    }

    /**
     * 显示加载对话框
     *
     * @param msg
     * @param isClose
     */
    public void showLoadingDialog(String msg, boolean isClose) {
        LoadingDialog.showLoadingDialog(mBaseActivity, msg, isClose);
    }

    public void showLoadingDialog() {
        showLoadingDialog("正在加载...", false);
    }

    public void dismissLoadingDialog() {
        LoadingDialog.dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception is swallowed so destruction always continues.
            NetBroadcastReceiver.mListeners.remove(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNetChange(int netType) {
        // Type 0 means no network and shows the banner; any other value, for example 1, hides it.
        if (netType == 0) {
            LogUtil.e("netStaus", "无网络");
            netWorkStateView.setVisibility(View.VISIBLE);
        } else {
            netWorkStateView.setVisibility(View.GONE);
        }
    }

}
