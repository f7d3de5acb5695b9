/*
 * Shows a paged list of strategy items under a header of icons, loaded by the news request tagged
 * with code 1020. A pull refresh, the retry button and a change in the cached fish type all reset
 * page and maxId and then refetch, while load more reuses the page and maxId left by the last
 * success. The first page replaces both the list and the header, later pages append, and the
 * server's current and total page decide whether load more stays on. page is shared by getData and
 * both callbacks, and it rises only after a successful response.
 */
package com.pribero.aidiaoke.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.TopLineAdapter;
import com.pribero.aidiaoke.base.BaseFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.StrategyEntity;
import com.pribero.aidiaoke.model.home.TopNewEntity;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.view.FishStrategyTopView;
import com.pribero.aidiaoke.view.LoadMoreView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

public class FishStrategyFragment extends BaseFragment implements FamiliarRefreshRecyclerView.OnLoadMoreListener,
        FamiliarRefreshRecyclerView.OnPullRefreshListener{

    @Bind (R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;
    private FamiliarRecyclerView fRvList;
    private TopLineAdapter topLineAdapter;
    /**
     * Cursor sent with each request, reset to empty on refresh and replaced by every successful
     * response's maxId.
     */
    private String maxId = "";
    /**
     * Page number the next request asks for, starting at 1, and raised by one only when a response
     * reports that more pages remain.
     */
    private int page = 1;
    private FishStrategyTopView fishStrategyTopView;
    private String projectStr;
    /**
     * Fish type cached at the last load; onResume compares it with the current cached value to
     * detect a change.
     */
    private int fishingVersion;
    /**
     * Holds the most recent instance made by newInstance, and every call overwrites it.
     */
    private static FishStrategyFragment mFishStrategyFragment;

    public static FishStrategyFragment newInstance(String typeId, String title, String project) {
        mFishStrategyFragment = new FishStrategyFragment();
        Bundle args = new Bundle();
        args.putString("url", typeId);
        args.putString("title", title);
        args.putString("project", project);
        mFishStrategyFragment.setArguments(args);
        return mFishStrategyFragment;
    }

    private String getProject() {
        return getArguments().getString("project");
    }

    private String getUrl() {
        return getArguments().getString("url");
    }

    @Override
    public int setlayoutResID() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initData() {
        // Read before getData, so the first request and onResume's later comparison use the same
        // value.
        fishingVersion = CacheUtil.getFishType(mContext);
        getData();
    }

    @Override
    public void initView() {
        setLoadLayout();
        projectStr = getProject();
        fishStrategyTopView = new FishStrategyTopView(getActivity());
        fRvList = fvList.getFamiliarRecyclerView();
        fvList.setColorSchemeColors(getResources().getColor(R.color.theme_blue), getResources().getColor(R.color
                .green_tx));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fvList.setLayoutManager(linearLayoutManager);
        fvList.setLoadMoreView(new LoadMoreView(mContext));
        topLineAdapter = new TopLineAdapter(mContext, false);
        fvList.setAdapter(topLineAdapter);
        fRvList.setDividerHeight(1);
        fRvList.setDivider(getResources().getDrawable(R.color.item_divider));
        // The icon header sits above the list items, and onSuccess fills it from the first page's
        // icon data.
        fRvList.addHeaderView(fishStrategyTopView);
    }

    @Override
    protected void initEvents() {
        fvList.setOnPullRefreshListener(this);
        fvList.setOnLoadMoreListener(this);
        // The retry action on the load layout runs the same path as a pull refresh, starting again
        // from page 1.
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPullRefresh();
            }
        });
        fvList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // Position is used directly as an index into the adapter's beans and cast to
                // TopNewEntity; nothing opens when the entity is null or its app URL is empty.
                TopNewEntity topNewEntity = (TopNewEntity) topLineAdapter.getmBeans().get(position);
                if(topNewEntity != null && !AppUtil.isEmpty(topNewEntity.getAppUrl())) {
                    WebViewActivity.startAction(mContext, "", topNewEntity.getAppUrl());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: if initData stored type 1 and the cached type is now 2, the field becomes 2 and
        // page 1 is refetched with it; an unchanged type skips the reload.
        int fishType = CacheUtil.getFishType(mContext);
        if(fishingVersion != fishType) {
            fishingVersion = fishType;
            LogUtil.d("fishingVersion=======" + fishingVersion);
            onPullRefresh();
        }
    }

    @Override
    public void onPullRefresh() {
        // Both cursors must be reset before getData, since getData sends whatever page and maxId
        // currently hold.
        page = 1;
        maxId = "";
        getData();
    }

    @Override
    public void onLoadMore() {
        // No reset here, because page and maxId were already advanced by the previous successful
        // response.
        getData();
    }

    private void getData() {
        // Code 1020 tags the request so that onSuccess can recognise its response, and the cached
        // fish type is sent along with it.
        NewsHttpRequest.homeData(1020, getUrl(), page, maxId, fishingVersion, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        super.onSuccess(requestCode, result);
        // Both spinners stop whichever action started the request, and the load layout is set to
        // state 0 before parsing.
        fvList.loadMoreComplete();
        fvList.pullRefreshComplete();
        setLoadLayoutState(0);
        try {
            if (requestCode == 1020) {
                // A malformed body, or a null part such as the page info, throws here or below and
                // is caught, which shows the data error toast.
                StrategyEntity data = JSONObject.parseObject(result, StrategyEntity.class);
                // maxId is taken from every response so that the next load more sends it.
                maxId = data.getMaxId();
                // page still holds the number that was requested, because it is only raised
                // further down.
                if(page == 1) {
                    fishStrategyTopView.setData(data.getIcon());
                    topLineAdapter.addFirst(data.getList());
                    // State 1 is chosen only when both the header icons and the list are empty;
                    // either one alone keeps the content shown.
                    if (AppUtil.isEmpty(data.getIcon()) && AppUtil.isEmpty(data.getList())) {
                        setLoadLayoutState(1);
                    }
                } else {
                    topLineAdapter.addMore(data.getList());
                }

                // Example: currentPage 1 of totalPage 3 raises page to 2 and keeps load more on;
                // currentPage 3 of 3 leaves page at 3 and turns load more off, with the last flag
                // telling whether this final page had items.
                if (data.getPage().getCurrentPage() < data.getPage().getTotalPage()) {
                    this.page++;
                    fvList.setLoadMoreEnabled(page,true,true);
                } else {
                    fvList.setLoadMoreEnabled(page,false, !AppUtil.isEmpty(data.getList()));
                }
            }

        } catch (Exception e) {
            showToast(R.string.data_err);
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errString) {
        super.onFail(requestCode, errCode, errString);
        fvList.loadMoreComplete();
        fvList.pullRefreshComplete();
        // page is the page that failed, since it rises only on success: page 1 switches the screen
        // to state 2, while a later page shows a load more error and keeps the items already
        // loaded.
        if(page == 1) {
            setLoadLayoutState(2);
        } else {
            fvList.loadMoreError();
        }
        // The server's error text is shown for any failed request.
        showToast(errString);
    }
}
