/*
 * Shows a paged list of FishcGroup items requested along with a cached location, and adds
 * swipe-to-delete and selection helpers that pass through to FishMyAdapter. initView reads lat and
 * lng once from CacheUtil, and each httpData call sends them with the current page under request
 * code 5004. A swipe delete sends code 5002 and keeps the swiped group in fishcGroups until its
 * reply arrives. onSuccess sorts replies by request code, notifies the optional listener, and
 * advances page only while more pages remain, which is the page onLoadMore then requests. Parse
 * errors show a toast, and request failures go to onFail.
 */
package com.pribero.aidiaoke.ui.me.favorite;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.me.FishMyAdapter;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishReapEntity;
import com.pribero.aidiaoke.model.fishing.FishcGroup;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.myinterface.CompileDataInterface;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.swipe.Closeable;
import com.pribero.frefreshrecyclerview.swipe.OnSwipeMenuItemClickListener;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenu;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 *@describe 鱼获
 */
public class GetFishFragment extends BaseListFragment<FishcGroup> {

    /**
     * Next page to request; it starts at 1, onPullRefresh resets it to 1, and only onSuccess
     * raises it.
     */
    private int page = 1;
    /**
     * Holds only the group from the latest swipe delete, so the 5002 reply knows which row to
     * remove.
     */
    private List<FishcGroup> fishcGroups = new ArrayList<>();
    private FishMyAdapter myAdapter;
    private MyLocation myLocation;
    /**
     * Stay empty strings when no location is cached, and those empty values are then sent with
     * every list request.
     */
    private String lat = "";
    private String lng = "";
    /**
     * Optional; when null, no hasDada calls are made.
     */
    public CompileDataInterface listerer;

    public void setCompileDataInterfaceListener(CompileDataInterface listerer) {
        this.listerer = listerer;
    }

    public static GetFishFragment newInstance() {
        GetFishFragment fragment = new GetFishFragment();
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Read only here, so a location cached later is not used until initView runs again.
        myLocation = CacheUtil.getMyLocation(mContext);
        if (myLocation != null) {
            lat = myLocation.getLat();
            lng = myLocation.getLng();
        }
        // Created here, so the selection and removal helpers below throw NullPointerException
        // before initView; only getAllData checks for null.
        myAdapter = new FishMyAdapter(mContext);
        mFamiliarRecyclerView.setAdapter(myAdapter);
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
                // adapterPosition indexes the adapter's data directly; the right menu has one
                // item, so menuPosition is not checked.
                FishcGroup entity = (FishcGroup) myAdapter.getData().get(adapterPosition);
                // The 1 and "2" here are the same values httpData passes to myAttOrCollect; the
                // row stays visible until the 5002 reply.
                AdkHttpRequest.removeAttOrCollect(5002, 1, "2", entity.getId(), mHttpUtil);
                // Clearing first keeps one group; a second swipe before the first reply replaces
                // it.
                fishcGroups.clear();
                fishcGroups.add(entity);
                closeable.smoothCloseMenu();
            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Going back to page 1 also makes onFail report through the load layout rather than the
        // load-more footer.
        page = 1;
        httpData();
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_myreleased;
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }

    private void httpData() {
        // lat and lng are whatever initView read from the cache, or empty strings.
        AdkHttpRequest.myAttOrCollect(5004, page, 1, "2", lat, lng, mHttpUtil);
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        try {
            // position indexes getData() directly; an exception here is caught and nothing opens.
            FishcGroup fishcGroup= (FishcGroup) myAdapter.getData().get(position);
            WebViewActivity.startAction(mContext, "", fishcGroup.getUrl());
        }catch (Exception e){

        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // Both indicators are completed before parsing, so they stop even if the body cannot be
        // parsed.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            if (requestCode == 5004) {
                FishReapEntity fishReapEntity = JSONObject.parseObject(data, FishReapEntity.class);
                setLoadLayoutState(0);
                // page still holds the number that was requested, so this data is added under that
                // page before page is advanced.
                myAdapter.addData(page, fishReapEntity.getData());
                // An empty result (totalPage 0) sends the listener a single false with 0 as the
                // first argument and skips setLoadMoreEnabled; any other total sends one true.
                if (fishReapEntity.getPage().getTotalPage() == 0) {
                    setLoadLayoutState(1);
                    if (listerer != null) {
                        listerer.hasDada(0, false);
                    }
                } else {
                    if (listerer != null) {
                        listerer.hasDada(0, true);
                    }
                    // Example: currentPage 1 of totalPage 2 sets page to 2 with load-more on;
                    // currentPage 2 of 2 leaves page at 2 and turns load-more off.
                    if (fishReapEntity.getPage().getCurrentPage() < fishReapEntity.getPage().getTotalPage()) {
                        page++;
                        setLoadMoreEnabled(page, true, true);
                    } else {
                        // The third argument is true only when the final page held at least one
                        // item.
                        setLoadMoreEnabled(page, false, AppUtil.isEmpty(fishReapEntity.getData()) ? false : true);
                    }
                }
            } else if (requestCode == 5002) {
                showToast("删除成功");
                // Removes the group remembered at swipe time, after the toast is shown.
                myAdapter.remove(fishcGroups);
                myAdapter.clearListData();
            }
        } catch (Exception e) {
            // Any exception in parsing or in updating the adapter lands here, including a reply
            // without a page object.
            showToast("解析数据出错");
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // A failed first load or refresh sets load layout state 2, and a failed later page marks
        // the load-more footer; page is unchanged, so the next load-more asks for it again.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }

    public void setShowCk(int showCk) {
        myAdapter.setShowCk(showCk);
    }

    public void setSelectAll(int isSelect) {
        myAdapter.setSelectAll(isSelect);
    }


    public List<FishcGroup> getListData() {
        return myAdapter.getListData();
    }

    public void clearListData() {
        myAdapter.clearListData();
    }

    public void removeData(List<FishcGroup> fishcGroups) {
        myAdapter.remove(fishcGroups);
    }

    public List<FishcGroup> getAllData() {
        // Returns null before initView has created the adapter.
        return myAdapter == null ? null : myAdapter.getData();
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
            // Only the right menu gets the button; swipeLeftMenu stays empty.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

}
