/*
 * Shows a pull-to-refresh, paged news list under a header view that carries the banners and the
 * data requested by getWeatherData. News requests go through getTopLineData with the shared page
 * and maxId, which onPullRefresh resets and onSuccess advances. The location-based request is sent
 * by startData from onPullRefresh only, using the location cached by CacheUtil, so initData loads
 * the news alone. onSuccess and onFail tell the two answers apart by request code, 1012 for the
 * news and 6002 for the header data.
 */
package com.pribero.aidiaoke.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.TopLineAdapter;
import com.pribero.aidiaoke.base.BaseFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.PageEntity;
import com.pribero.aidiaoke.model.home.TopLineEntity;
import com.pribero.aidiaoke.model.home.TopLineFinshEntity;
import com.pribero.aidiaoke.model.home.TopNewEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.view.LoadMoreView;
import com.pribero.aidiaoke.view.TopLineHeadView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

public class TopLineFragment extends BaseFragment implements FamiliarRefreshRecyclerView.OnLoadMoreListener,
        FamiliarRefreshRecyclerView.OnPullRefreshListener {

    @Bind(R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;
    private static TopLineFragment mTopLineFragment;
    private FamiliarRecyclerView fRvList;
    private TopLineAdapter topLineAdapter;
    private TopLineHeadView topLineHeadView;
    /**
     * Next page to request; reset to 1 by onPullRefresh and incremented by onSuccess only while
     * more pages remain.
     */
    private int page = 1;
    /**
     * Fish type used for the last load; onResume reloads when the cached value differs.
     */
    private int fishingVersion;
    /**
     * Paging cursor: null for the first request from initData, "0" after a refresh, then the maxId
     * of each successful response.
     */
    private String maxId;
    private String projectStr;
    private ACache mACache;

    /**
     * Puts url, title and project into the arguments that getUrl, getTitle and getProject read
     * back.
     */
    public static TopLineFragment newInstance(String url, String title, String project) {
        mTopLineFragment = new TopLineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("project", project);
        mTopLineFragment.setArguments(bundle);
        return mTopLineFragment;
    }

    @Override
    public int setlayoutResID() {
        return R.layout.fragment_base_list;
    }


    private String getUrl() {
        return this.getArguments().getString("url");
    }

    private String getTitle() {
        return this.getArguments().getString("title");
    }

    private String getProject() {
        return this.getArguments().getString("project");
    }

    @Override
    public void initView() {
        mACache = ACache.get(mContext);
        projectStr = getProject();
        setLoadLayout();

        //初始化RecyclerView的设置
        fRvList = fvList.getFamiliarRecyclerView();
        // Created before the list is set up and added as a header after the adapter; onSuccess
        // fills its banner and location data later.
        topLineHeadView = new TopLineHeadView(getActivity());
        fvList.setColorSchemeColors(getResources().getColor(R.color.theme_blue), getResources().getColor(R.color.green_tx));

        //设置显示垂直的线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fvList.setLayoutManager(linearLayoutManager);

        //下拉刷新/上啦加载
        fvList.setLoadMoreView(new LoadMoreView(mContext));
        topLineAdapter = new TopLineAdapter(mContext, false);
        fvList.setAdapter(topLineAdapter);
        fRvList.setDividerHeight(1);
        fRvList.setDivider(getResources().getDrawable(R.color.item_divider));
        fRvList.addHeaderView(topLineHeadView);
    }

    @Override
    protected void initEvents() {
        //上拉/下啦事件实现
        fvList.setOnPullRefreshListener(this);
        fvList.setOnLoadMoreListener(this);

        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });

        fvList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {

                // The clicked position indexes the adapter's bean list; rows with no app URL
                // ignore the click, others open the URL in WebViewActivity with an empty title.
                TopNewEntity topNewEntity = topLineAdapter.getmBeans().get(position);
                if (topNewEntity != null && !AppUtil.isEmpty(topNewEntity.getAppUrl())) {
                    WebViewActivity.startAction(mContext, "", topNewEntity.getAppUrl());
                }
            }
        });
    }

    @Override
    public void initData() {
        fishingVersion = CacheUtil.getFishType(mContext);
        getTopLineData();
    }

    public void startData() {
        MyLocation myOldLocation = CacheUtil.getNewsMyLocation(mContext);
        // Without a cached location no request is sent and the header keeps what it showed.
        if (myOldLocation != null) {
            getWeatherData(myOldLocation.getCity(), myOldLocation.getLng(), myOldLocation.getLat());
        }
    }

    private void getWeatherData(String city, String lng, String lat) {
        // The screen width from AppUtil goes as a string with the city and coordinates under
        // request code 6002.
        AdkHttpRequest.getTopLinWeatherData(6002, city, lng, lat, AppUtil.getWidth(mContext) + "", mHttpUtil);
    }

    @Override
    public void onResume() {
        super.onResume();
        int type = CacheUtil.getFishType(mContext);
        // A changed cached fish type reloads the news and the header data from page 1 with the new
        // value.
        if (fishingVersion != type) {
            fishingVersion = type;
            LogUtil.d("fishingVersion=======" + fishingVersion);
            onPullRefresh();
        }
    }

    private void getTopLineData() {
        // Request code 1012 marks the news answer in onSuccess and onFail; page is sent as a
        // string.
        NewsHttpRequest.topLineNews(1012, getUrl(), page + "", maxId, fishingVersion, mHttpUtil);
    }

    @Override
    public void onPullRefresh() {
        page = 1;
        // Resetting page and maxId makes onSuccess take its page-1 branch; startData then also
        // refreshes the header's location data.
        maxId = "0";
        getTopLineData();
        startData();
    }

    @Override
    public void onLoadMore() {
        getTopLineData();
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        if (1012 == requestCode) {
            try {
                TopLineEntity topNewEntity = JSON.parseObject(data, TopLineEntity.class);
                PageEntity pageEntity = topNewEntity.getPage();
                maxId = topNewEntity.getMaxId();
                setLoadLayoutState(0);
                // Page 1 replaces the rows and banners and ends the pull-to-refresh; later pages
                // append rows and end the load-more footer.
                if (page == 1) {
                    LogUtil.e("topLineAdapter===>", topLineAdapter.toString());
                    topLineAdapter.addFirst(topNewEntity.getList());
                    topLineHeadView.setTopLineHeadData(topNewEntity.getBanner()); //刷新广告
                    fvList.pullRefreshComplete();
                } else {
                    topLineAdapter.addMore(topNewEntity.getList());
                    fvList.loadMoreComplete();
                }
                // Example: currentPage 2 of totalPage 2 leaves page unchanged and disables
                // load-more, the third argument being true only if this page returned rows.
                if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                    page++;
                    fvList.setLoadMoreEnabled(page, true, true);
                } else {
                    fvList.setLoadMoreEnabled(page, false, (!AppUtil.isEmpty(topNewEntity.getList())) ? true : false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.data_err);
                // A parse failure clears both indicators; only on page 1 is the load layout
                // switched to state 2.
                fvList.pullRefreshComplete();
                fvList.loadMoreError();
                if (page == 1) {
                    setLoadLayoutState(2);
                }
            }
        } else if (6002 == requestCode) {
            try {
                TopLineFinshEntity topLineFinshEntity = JSONObject.parseObject(data, TopLineFinshEntity.class);
                if (topLineHeadView != null) {
                    topLineHeadView.showTopLineHeadFishData(topLineFinshEntity);
                }
            } catch (Exception e) {
                // A header-data parse failure shows a toast but leaves the list and load layout
                // untouched.
                e.printStackTrace();
                showToast(R.string.data_err);
            }
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        showToast(errMsg);
        // For news failures the refresh indicator is always stopped; page 1 switches the load
        // layout to state 2, later pages show a load-more error.
        if (1012 == requestCode) {
            fvList.pullRefreshComplete();
            if (page == 1) {
                setLoadLayoutState(2);
            } else {
                fvList.loadMoreError();
            }
        } else if (6002 == requestCode) {
            if (topLineHeadView != null) {
                // A failed header request still updates the header, passing null in place of data.
                topLineHeadView.showTopLineHeadFishData(null);
            }
        }
    }
}
