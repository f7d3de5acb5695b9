package com.pribero.frefreshrecyclerview;

import android.view.View;

/**
 * 设置显示加载更多
 *
 */
public interface IFamiliarLoadMore {

    /**
     * 普通无提示
     */
    void showNormal();

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 显示提示的信息
     * @param code
     * @param msg
     */
    void showNormalMsg(int code, String msg);

    /**
     * 提示错误 ---默认提示
     */
    void showNormalError();


    /**
     * Tells whether the loading state set by showLoading is still in effect.
     */
    boolean isLoading();
    /**
     * 获取加载更多布局View
     */
    View getView();
}
