/*
 * Turns BaseActivity into a ready-made pull-to-refresh list screen. The fixed layout supplies the
 * refresh view, and initView configures it, attaches this class as the refresh, load-more, click
 * and long-click listener, and hands a new data list to an adapter. The adapter is an inner class
 * that sends item layout, view type and binding back to the IBaseListView methods, so subclasses
 * only implement setItemLayout and onBindData and override the hooks they need. Default dividers
 * come from initRecyclerView, then the setDivider hook.
 */
package com.pribero.aidiaoke.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.view.LoadMoreView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 抽象的列表Activity 继承基类   实现回调接口
 */
public abstract class BaseListActivity<T> extends BaseActivity implements
        FamiliarRefreshRecyclerView.OnPullRefreshListener,
        FamiliarRefreshRecyclerView.OnLoadMoreListener,
        FamiliarRecyclerView.OnItemClickListener,
        FamiliarRecyclerView.OnItemLongClickListener,
        IBaseListView {
    /**
     * Created in initView and given to the adapter; null before initView runs.
     */
    protected ArrayList<T> mDataList; /*数据集合*/
    protected ListDataAdapter<T> listDataAdapter; /*数据适配器*/
    protected FamiliarRefreshRecyclerView mCvRefreshListRecyclerView;
    protected FamiliarRecyclerView mFamiliarRecyclerView;

    @Override
    public int setlayoutResID() {
        // Shared list layout; initView requires it to contain fv_list.
        return R.layout.fragment_base_list;
    }


    @Override
    public void initData() {}

    public void initView() {
        // Needs the content view from setlayoutResID, which BaseActivity sets before initView.
        mCvRefreshListRecyclerView = (FamiliarRefreshRecyclerView) findViewById(R.id.fv_list);
        //设置layoutManager 与布局管理器
        mCvRefreshListRecyclerView.setLayoutManager(setLayoutManager());
        mCvRefreshListRecyclerView.setLoadMoreView(new LoadMoreView(this));
        mCvRefreshListRecyclerView.setColorSchemeColors(
                getResources().getColor(R.color.theme_blue),
                getResources().getColor(R.color.green_tx));

        /*获取FamiliarRecyclerView对象 几乎所有的属性都在里面 例如一些列表设置等... 可自行查看代码 方法有详细的注解 一般xml里的属性几乎都有 如果没有那也有代码的设置方法 */
        mFamiliarRecyclerView = mCvRefreshListRecyclerView.getFamiliarRecyclerView();

        mCvRefreshListRecyclerView.setOnPullRefreshListener(this);
        mCvRefreshListRecyclerView.setOnLoadMoreListener(this);

        //设置item点击和长按的监听
        mCvRefreshListRecyclerView.setOnItemClickListener(this);
        mCvRefreshListRecyclerView.setOnItemLongClickListener(this);

        // The list must exist before the adapter is built from it.
        mDataList = new ArrayList<>();
        listDataAdapter = new ListDataAdapter(this, mDataList);
        mFamiliarRecyclerView.setAdapter(listDataAdapter);
        // Runs after the adapter is attached, so overrides see a fully wired list.
        initRecyclerView(mFamiliarRecyclerView);
    }

    @Override
    protected void initEvents() {}

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    /**
     * Ends the refresh indicator at once; subclasses that override this take over ending it.
     */
    @Override
    public void onPullRefresh() {
        // Do it your own
        //告诉刷新控件,刷新完成
        mCvRefreshListRecyclerView.pullRefreshComplete();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        return false;
    }


    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    @Override
    public void initRecyclerView(FamiliarRecyclerView familiarRecyclerView) {
        // Sets the default divider first; setDivider then lets subclasses override it.
        mFamiliarRecyclerView.setDividerHeight(1);
        familiarRecyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
        setDivider();
    }

    @Override
    public void setPullRefreshEnabled(boolean isPullRefresh) {
        mCvRefreshListRecyclerView.setPullRefreshEnabled(isPullRefresh);
    }

    @Override
    public void setLoadMoreEnabled(int page, boolean isLoadMore, boolean isLoadMoreFooter) {
        mCvRefreshListRecyclerView.setLoadMoreEnabled(page, isLoadMore, isLoadMoreFooter);
    }

    @Override
    public void addHeaderView(View view) {
        // Null headers are ignored rather than passed on.
        if (view != null) mFamiliarRecyclerView.addHeaderView(view);
    }

    @Override
    public void addFooterView(View view) {
        if (view != null) mFamiliarRecyclerView.addFooterView(view);
    }

    /**
     * Empty hook called at the end of initRecyclerView.
     */
    public void setDivider() {

    }

    /*数据适配器*/
    public class ListDataAdapter<T> extends BaseRvAdapter<T> {
        public ListDataAdapter(Context context, List<T> beans) {
            super(context, beans);
        }

        @Override
        public int getItemLayoutID(int position) {
            // Inner class, so each position's layout comes from the activity's setItemLayout.
            return setItemLayout(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Defaults to 0 for every position unless getListItemViewType is overridden.
            return getListItemViewType(position);
        }

        @Override
        protected void onBindDataToView(RvCommonViewHolder holder, T itemData, int position) {
            // Binding is handed to the subclass's onBindData.
            onBindData(holder, itemData, position);
        }
    }
}
