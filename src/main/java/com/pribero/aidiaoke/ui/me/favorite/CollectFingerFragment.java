/*
 * Shows a paged list of FingerEntity items with a swipe-to-delete menu, and passes selection and
 * removal calls from outside callers to FingerAdapter. initData and onPullRefresh call httpData
 * with the shared page counter, and the reply arrives in onSuccess under request code 5015. A
 * swipe delete sends request code 5016 and keeps the swiped entity in articleEntities until that
 * reply removes it from the adapter. onSuccess advances page only while the server reports more
 * pages, so onLoadMore asks for the next one. onFail handles page 1 one way and later pages
 * another.
 */
package com.pribero.aidiaoke.ui.me.favorite;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.me.FingerAdapter;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.me.FingerData;
import com.pribero.aidiaoke.model.me.FingerEntity;
import com.pribero.aidiaoke.myinterface.CompileDataInterface;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.swipe.Closeable;
import com.pribero.frefreshrecyclerview.swipe.OnSwipeMenuItemClickListener;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenu;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class CollectFingerFragment extends BaseListFragment {

    /**
     * Next page to request; it starts at 1, onPullRefresh resets it to 1, and only onSuccess
     * raises it, when currentPage is below totalPage.
     */
    private int page = 1;
    private FingerAdapter fingerAdapter;
    /**
     * Holds only the entity from the latest swipe delete, so the 5016 reply knows which row to
     * drop.
     */
    private List<FingerEntity> articleEntities = new ArrayList<>();
    /**
     * Optional; when null, no hasDada calls are made.
     */
    public CompileDataInterface listerer;

    public void setCompileDataInterfaceListener(CompileDataInterface listerer) {
        this.listerer = listerer;
    }


    public static CollectFingerFragment newInstance() {
        CollectFingerFragment fragment = new CollectFingerFragment();
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter is created here, so setShowCk, setSelectAll, removeData, getListData and
        // clearListData throw NullPointerException if called before initView; only getAllData
        // checks for null.
        fingerAdapter = new FingerAdapter(mContext);
        mCvRefreshListRecyclerView.setAdapter(fingerAdapter);
        mFamiliarRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        setLoadLayout();
    }

    @Override
    public void initData() {
        super.initData();
        httpData();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the load layout: it is put in state 3, then onPullRefresh resets page
                // to 1 and fetches again.
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
        mFamiliarRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // adapterPosition indexes the adapter's data list directly; menuPosition and
                // direction are not read because the right menu holds a single item.
                FingerEntity entity= (FingerEntity) fingerAdapter.getData().get(adapterPosition);
                // The code 5016 lets onSuccess tell this reply from a list fetch; the row stays in
                // the list until that reply arrives.
                AdkHttpRequest.removeAttOrCollect(5016,1,entity.getHouse_type(),entity.getHouse_id(),mHttpUtil);
                // Clearing first keeps exactly one entity; a second swipe before the first reply
                // replaces the remembered one.
                articleEntities.clear();
                articleEntities.add(entity);
                closeable.smoothCloseMenu();
            }
        });
    }

    @Override
    public int setItemLayout(int viewType) {
        return 0;
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // With page back at 1, the request is for the first page, and a failure is reported
        // through the load layout rather than the load-more footer.
        page = 1;
        httpData();
    }

    private void httpData(){
        AdkHttpRequest.CollectFingerList(5015,page,mHttpUtil);
    }


    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // Both indicators are completed before parsing, so they stop even when the body fails to
        // parse.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            if (requestCode == 5015) {
                setLoadLayoutState(0);
                FingerData fingerData = JSONObject.parseObject(data, FingerData.class);
                // page still holds the number that was requested, so addData gets the page this
                // data belongs to before page is advanced.
                fingerAdapter.addData(page, fingerData.getData());
                // Example: currentPage 1 of totalPage 3 sets page to 2 and keeps load-more on; at
                // currentPage 3 of 3 page stays 3 and load-more is turned off.
                if (fingerData.getPage().getCurrentPage() < fingerData.getPage().getTotalPage()) {
                    page++;
                    setLoadMoreEnabled(page, true, true);
                } else {
                    // The third argument is true only when the final page carried at least one
                    // item.
                    setLoadMoreEnabled(page, false, AppUtil.isEmpty(fingerData.getData()) ? false : true);
                }
                // When totalPage is below 1, the listener gets two calls in a row, first true and
                // then false, both with 3 as the first argument.
                if (listerer != null) {
                    listerer.hasDada(3, true);
                }
                if (fingerData.getPage().getTotalPage() < 1) {
                    setLoadLayoutState(1);
                    if (listerer != null) {
                        listerer.hasDada(3, false);
                    }
                }
            } else if (requestCode == 5016) {
                // Reply to a swipe delete: the entity remembered in articleEntities is removed
                // from the adapter before clearListData runs.
                fingerAdapter.remove(articleEntities);
                fingerAdapter.clearListData();
                showToast("删除成功");
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // A failed first load or refresh sets load layout state 2, and a failed later page marks
        // the load-more footer. page is left unchanged, so the next load-more asks for the same
        // page again.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        try {
            // position indexes getData() directly; an exception here, such as an index out of
            // range, is caught and nothing opens.
            FingerEntity entity = (FingerEntity) fingerAdapter.getData().get(position);
            WebViewActivity.startAction(mContext, "", entity.getUrl());
        }catch (Exception e){

        }
    }

    public void setShowCk(int showCk) {
        fingerAdapter.setShowCk(showCk);
    }

    public void setSelectAll(int isSelect) {
        fingerAdapter.setSelectAll(isSelect);
    }

    public void removeData(List<FingerEntity> articleEntities) {
        fingerAdapter.remove(articleEntities);
    }

    public List<FingerEntity> getListData() {
        return fingerAdapter.getListData();
    }

    public void clearListData() {
        fingerAdapter.clearListData();
    }

    public List<FingerEntity> getAllData(){
        // Returns null before initView has created the adapter.
        return fingerAdapter==null ? null : fingerAdapter.getData();
    }

    //创建侧滑删除菜单
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // This runs when rows build their menus and uses mContext and getResources(), so the
        // fragment has to be attached by then.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The width is AppUtil.dip2px(mContext, 80), and MATCH_PARENT makes the button as tall
            // as the row.
            int width = AppUtil.dip2px(mContext, 80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext).setBackgroundColor(getResources().getColor(R.color.text_color_red_1))
                    .setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
            // Only the right menu gets the button; swipeLeftMenu is left empty.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
}
