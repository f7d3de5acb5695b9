/*
 * Shows a paged list of fishing groups with a banner header, built on the shared list fragment
 * base and fetched with the request tagged 6003. The initial load, a pull refresh, the retry
 * button and a change in the cached fish type all ask for page 1, while load more asks for the
 * page that the last success advanced to. The first page of a response replaces the adapter data
 * and the banner, later pages append, and the server's current and total page decide whether load
 * more stays enabled. The page field links httpData with both callbacks, which use it to tell a
 * first-page failure from a load more failure.
 */
package com.pribero.aidiaoke.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.fishing.FishAdapter;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishData;
import com.pribero.aidiaoke.model.fishing.FishcGroup;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.view.FishScreenView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

public class GetFishFragment extends BaseListFragment<FishcGroup> {

    private FishAdapter mGetFishAdapter;
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;
    private FishScreenView mFishScreenView;
    /**
     * Fish type cached when the view was built; onResume refetches when the cached value no longer
     * matches it.
     */
    private int fishingVersion;
    private String projectStr;
    /**
     * Holds the instance from the latest newInstance call and is replaced each time.
     */
    private static GetFishFragment getFishFragment;

    public static GetFishFragment newInstance(String url,String title,String project) {
        getFishFragment = new GetFishFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putString("project", project);
        getFishFragment.setArguments(args);
        return getFishFragment;
    }

    private String getUrl() {
        return getArguments().getString("url");
    }

    private String getProject() {
        return getArguments().getString("project");
    }

    @Override
    public int setlayoutResID() {
        return R.layout.fragment_base_list;
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_get_fish;
    }

    @Override
    public void initView() {
        // super.initView runs first, because mFamiliarRecyclerView, used below, is not assigned in
        // this class.
        super.initView();
        setLoadLayout();
        projectStr = getProject();
        // Read here, before initData sends the first request with it.
        fishingVersion = CacheUtil.getFishType(mContext);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGetFishAdapter = new FishAdapter(mContext, 0);
        mFamiliarRecyclerView.setAdapter(mGetFishAdapter);
        mFishScreenView = new FishScreenView(mContext);
        // The header view sits above the list items, and onSuccess fills it with the first page's
        // banner data.
        addHeaderView(mFishScreenView);
    }

    @Override
    public void initData() {
        super.initData();
        // The base setup runs first, then the first page is requested while page is still 1.
        httpData();
    }

    @Override
    public void onResume() {
        super.onResume();
        int fishType = CacheUtil.getFishType(mContext);
        if(fishingVersion != fishType) {
            fishingVersion = fishType;
            LogUtil.d("fishingVersion=======" + fishingVersion);
            onPullRefresh();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The load layout switches to state 3 before the refresh request goes out.
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Requests the page left by the last successful response, since nothing here changes page.
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Reset to 1 after the base refresh, so that httpData asks for the first page.
        page = 1;
        httpData();
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        // Position indexes the adapter data directly and is cast to FishcGroup; a non-null group
        // opens its URL in the web view with an empty title.
        FishcGroup fishcGroup = (FishcGroup) mGetFishAdapter.getData().get(position);
        if (fishcGroup != null) {
            WebViewActivity.startAction(mContext, "", fishcGroup.getUrl());
        }
    }

    @Override
    public void setDivider() {
        // Nothing is set while the recycler view is still null; otherwise items get a divider of
        // height 20 in the item_divider color.
        if (mFamiliarRecyclerView != null) {
            mFamiliarRecyclerView.setDividerHeight(20);
            mFamiliarRecyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
        }
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        super.onSuccess(requestCode, result);
        // Responses with other codes get only the base handling above.
        if (6003 == requestCode) {
            // Both the refresh and load more spinners stop before parsing, whatever action started
            // the request.
            mCvRefreshListRecyclerView.loadMoreComplete();
            mCvRefreshListRecyclerView.pullRefreshComplete();
            try {
                FishData data = JSONObject.parseObject(result, FishData.class);
                // Page 1 replaces the data; later pages append their items.
                if (page == 1) {
                    setLoadLayoutState(0);
                    mGetFishAdapter.addFirst(data.getFishing().getData());
                    mFishScreenView.setTopLineHeadData(data.getBanner());//公共头
                    // State 1 overrides the state 0 set above, but only when both the fishing
                    // items and the banner are empty.
                    if (AppUtil.isEmpty(data.getFishing().getData()) && AppUtil.isEmpty(data.getBanner())) {
                        setLoadLayoutState(1);
                    }
                } else {
                    mGetFishAdapter.addMore(data.getFishing().getData());
                }
                // Example: currentPage 2 of totalPage 4 raises page to 3 and keeps load more
                // enabled; at 4 of 4 page stays the same and load more is disabled, with the last
                // flag telling whether this page had items.
                if (data.getFishing().getPage().getCurrentPage() < data.getFishing().getPage().getTotalPage()) {
                    page++;
                    setLoadMoreEnabled(page, true, true);
                } else {
                    setLoadMoreEnabled(page, false, !AppUtil.isEmpty(data.getFishing().getData()));
                }

            } catch (Exception e) {
                // A parse failure, or a null part of the response such as missing fishing data,
                // ends here and is handled like a failed request: the first page shows state 2,
                // and later pages show a load more error.
                showToast(R.string.data_err);
                e.printStackTrace();
                if (page == 1) {
                    setLoadLayoutState(2);
                } else {
                    mCvRefreshListRecyclerView.loadMoreError();
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errString) {
        super.onFail(requestCode, errCode, errString);
        // The spinners and the error state are handled only for code 6003, but the toast below
        // appears for any failed request.
        if (6003 == requestCode) {
            mCvRefreshListRecyclerView.loadMoreComplete();
            mCvRefreshListRecyclerView.pullRefreshComplete();
            if (page == 1) {
                setLoadLayoutState(2);
            } else {
                mCvRefreshListRecyclerView.loadMoreError();
            }
        }
        showToast(errString);
    }

    /**
     * 网络请求
     */
    private void httpData() {
        // page is sent as a string, so page 2 becomes the string 2, and the cached fish type goes
        // along with it.
        AdkHttpRequest.getSearchFishing(6003, getUrl(), page + "", fishingVersion, mHttpUtil);
    }
}
