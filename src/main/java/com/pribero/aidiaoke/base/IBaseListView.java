/*
 * Defines the contract between the list base classes and their subclasses: item layout, view type
 * and binding per position, the layout manager, and list settings such as dividers, refresh,
 * load-more, headers and footers.
 */
package com.pribero.aidiaoke.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

public interface IBaseListView<T> {
    //绑定数据 数据填充
    void onBindData(BaseRvAdapter.RvCommonViewHolder holder, T data, int position);
    //设置layoutManager 与布局管理器
    RecyclerView.LayoutManager setLayoutManager();
    /**
     * Returns the item layout resource for a position; the adapters call it for every item.
     */
    int setItemLayout(int position);
    int getListItemViewType(int position);
    //初始化RecyclerView其它设置，如分隔线等
    void initRecyclerView(FamiliarRecyclerView familiarRecyclerView);
    //是否加载更多
    void setLoadMoreEnabled(int page, boolean mCurrentPageIsFull, boolean isShowMsg);
    //是否上拉刷新
    void setPullRefreshEnabled(boolean enabled);
    //添加头布局
    void addHeaderView(View headerView);
    //添加尾布局
    void addFooterView(View footerView);
}
