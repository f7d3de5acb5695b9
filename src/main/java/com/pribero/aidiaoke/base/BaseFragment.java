/*
 * Gives fragments the same helpers as the activity base, plus lazy loading: initData runs once per
 * created view, and only when the view exists and the fragment is visible. onCreateView inflates
 * and binds the layout, marks it prepared, works out the visibility, runs initView and initEvents,
 * then tries initLoad. setUserVisibleHint and onHiddenChanged update isVisible and try initLoad
 * again, so data loads on whichever of these calls first finds the view ready and visible.
 * ButterKnife bindings are released in onDestroyView.
 */
package com.pribero.aidiaoke.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.application.AdkApplication;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.callback.OkHttpCallBackListener;
import com.pribero.aidiaoke.notification.NotificationCenter;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LoadLayoutUtil;
import com.pribero.aidiaoke.view.LoadingDialog;
import com.pribero.pageload.LoadLayout;

import okhttp3.Response;

/**
 * @Desc: Fragment的基类 Activity的context通用处理 的相同操作 例如Toast等...
 * 注意：Context对象通过构造方法传入网络请求控制器中{@link HttpUtil}
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, OkHttpCallBackListener {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected HttpUtil mHttpUtil;
    protected View mView;
    /**
     * Updated by onCreateView, setUserVisibleHint and onHiddenChanged.
     */
    private boolean isVisible;
    private boolean isPrepared;/*标志位 View是否初始化完*/
    private boolean isFirstLoad = true;/*是否第一次加载*/
    private LoadLayoutUtil loadLayoutUtil;

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化视图事件 子类覆寫
     */
    protected abstract void initEvents();

    /**
     * 初始化视图控件
     */
    public abstract void initView();

    /**
     * @return 设置布局id 子类必须实现
     */
    public abstract int setlayoutResID();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Reset on every new view, so a recreated view loads its data again once.
        isFirstLoad = true;
        // The host activity is the request context; this fragment receives the callbacks.
        mHttpUtil = new HttpUtil(getActivity(), this);
        mInflater = inflater;
        mView = inflater.inflate(setlayoutResID(), container, false);
        ButterKnife.bind(this, mView);
        // From here on, initLoad may proceed; a setUserVisibleHint(true) that arrives before this
        // point returns early, and the load happens in the initLoad call below.
        isPrepared = true;
        // A fragment that is neither hidden nor an off-screen pager page counts as visible.
        isVisible = getUserVisibleHint() && !isHidden();
        initView();
        initEvents();
        // Called last, so initData sees views that are already bound and wired up.
        initLoad();
        return mView;
    }

    public View findViewById(int viewId) {
        // Depends on mView, which is set in onCreateView, so it works from initView onward.
        return mView.findViewById(viewId);
    }

    protected void setLoadLayout() {
        // Must be called before the state or refresh setters; they do nothing while loadLayoutUtil
        // is null.
        loadLayoutUtil = new LoadLayoutUtil(mView, mInflater);
    }

    protected void setLoadLayoutState(@LoadLayout.ViewState int state) {
        if (loadLayoutUtil != null) {
            loadLayoutUtil.setState(state);
        }
    }

    protected void setLoadLayoutRefresh(View.OnClickListener mOnClickListener) {
        // Unlike the activity variant, this only attaches the listener and leaves the state
        // unchanged.
        if (loadLayoutUtil != null) {
            loadLayoutUtil.setRefresh(mOnClickListener);
        }
    }

    /**
     * OnClick事件监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
    }

    protected void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        startActivity(intent);
    }

    protected void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 显示提示信息
     *
     * @param text
     */
    public void showToast(String text) {
        if (!AppUtil.isEmpty(text))
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示提示信息
     *
     * @param strId
     */
    public void showToast(int strId) {
        // Uses mContext, which is set in onCreateView, so it needs a created view.
        Toast.makeText(mContext, mContext.getResources().getString(strId), Toast.LENGTH_SHORT).show();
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
     * 判断是否已登录
     *
     * @return
     */
    public boolean isLogin() {
        User user = CacheUtil.getUser(getActivity());
        if (user != null && !AppUtil.isEmpty(user.getUid())) {
            return true;
        }
        return false;
    }

    /**
     * 显示加载对话框
     *
     * @param msg
     * @param isClose
     */
    public void showLoadingDialog(String msg, boolean isClose) {
        LoadingDialog.showLoadingDialog(mContext, msg, isClose);
    }

    public void showLoadingDialog() {
        showLoadingDialog("正在加载...", false);
    }

    public void dismissLoadingDialog() {
        LoadingDialog.dismissLoadingDialog();
    }

    //自定义应用程序
    public AdkApplication getApp() {
        // Uses the application singleton instead of the host activity, so it does not depend on
        // being attached.
        return AdkApplication.getInstance();
    }

    //获取通知中心实例
    public NotificationCenter getNotificationCenter() {
        return getApp().getNotificationCenter();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager, paging to this fragment sets the hint true; if its view already exists and
        // has not loaded, initData runs now.
        if (getUserVisibleHint()) {
            isVisible = true;
            initLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment counts as becoming visible and may trigger the first load.
        if (hidden == false) {
            isVisible = true;
            initLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 懒加载 子类不需要 initData(); 这里会调用
     */
    protected void initLoad() {
        // Loads only once per view, and only after the view exists and the fragment is visible to
        // the user.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false; //该标志位使得数据在切换到此页面时不会重复加载
        /*这里加载数据*/
        initData();
    }

    @Override
    public void onDestroyView() {
        // Logs the destroyed view; the unbind below releases bindings made in onCreateView.
        super.onDestroyView();
        Log.e("", "fragment====onDestroyView");
        //这个带butterknife bind页面要加
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("", "fragment====destroy");
    }
}
