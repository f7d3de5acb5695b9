/*
 * Shows a paged list of fishing places for a latitude and longitude, sending request 1021 with the
 * page, the coordinates and the type taken from the fragment arguments. initView starts from the
 * location cached by CacheUtil, and updataFragmentData replaces it and reloads from page 1.
 * onSuccess replaces the rows on page 1 and appends them on later pages, advancing page only while
 * the server reports more. Rows are bound through BindDataUtil.fishSpace, and a tap opens the
 * entity's URL in WebViewActivity.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishSpaceData;
import com.pribero.aidiaoke.model.fishing.FishSpaceEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.BindDataUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

public class FishingFragment extends BaseListFragment<FishSpaceEntity> {

    /**
     * Stay empty strings when no location is cached, and are sent as they are.
     */
    private String lat = ""; // 纬度
    private String lng = ""; // 经度
    private int page = 1;
    private BindDataUtil mBindDataUtil;
    private MyLocation myLocation;

    /**
     * The type travels in the arguments bundle; getType reads it with default 0, and
     * getArguments() returns null for a fragment built without newInstance.
     */
    public static FishingFragment newInstance(int type) {
        FishingFragment fragment = new FishingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        LogUtil.d("type==" + type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int getType() {
        int type = getArguments().getInt("type", 0);
        return type;
    }

    @Override
    public void initView() {
        super.initView();
        setLoadLayout();
        mBindDataUtil = new BindDataUtil();
        myLocation = CacheUtil.getMyLocation(mContext);
        if (myLocation != null) {
            lat = myLocation.getLat();
            lng = myLocation.getLng();
        }
    }

    /**
     * The new coordinates are stored before onPullRefresh, so the page-1 request already uses
     * them.
     */
    public void updataFragmentData(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
        onPullRefresh();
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
                setLoadLayoutState(3);
                onPullRefresh();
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
        page = 1;
        httpData();
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_fishing;
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        try {
            // A binding error shows a toast instead of ending the bind call with an exception.
            mBindDataUtil.fishSpace(holder, bean, position);
        } catch (Exception e) {
            showToast("解析数据出错");
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        try {
            // Any exception here, such as a bad position or a wrong entity type, is swallowed and
            // the tap does nothing.
            FishSpaceEntity entity = (FishSpaceEntity) listDataAdapter.getData().get(position);
            WebViewActivity.startAction(mContext, "", entity.getUrl());
        } catch (Exception e) {
        }

    }

    private void httpData() {
        AdkHttpRequest.fishPlace(1021, page, lat, lng, getType(), "", mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            switch (requestCode) {
                case 1021:
                    FishSpaceData spaceData = JSON.parseObject(data, FishSpaceData.class);
                    // Page 1 replaces the list through addFirst; later pages append through
                    // addMore.
                    if (page == 1) {
                        setLoadLayoutState(0);
                        listDataAdapter.addFirst(spaceData.getData());
                    } else {
                        listDataAdapter.addMore(spaceData.getData());
                    }
                    // Example: currentPage 1 of totalPage 3 makes page 2 and keeps load more on;
                    // at 3 of 3 it is turned off.
                    if (spaceData.getPage().getCurrentPage() < spaceData.getPage().getTotalPage()) {
                        page++;
                        setLoadMoreEnabled(page, true, true);
                    } else {
                        setLoadMoreEnabled(page, false, !AppUtil.isEmpty(spaceData.getData()) ? true : false);
                    }
                    // A total page count below 1, such as 0, replaces the load-layout state set
                    // above.
                    if (spaceData.getPage().getTotalPage() < 1) {
                        setLoadLayoutState(1);
                    }
                    break;
            }
        } catch (Exception e) {
            showToast("解析数据出错");
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // Only a first-page failure changes the full load layout; later pages mark load more as
        // failed.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }
}
