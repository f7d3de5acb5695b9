/*
 * Shows a paged news list for the URL passed in the fragment's arguments, with a banner pager as
 * the list header. initData reads the cached fishing type and requests page 1. Pull-to-refresh
 * resets the paging state, and load-more asks for the page that the last response advanced to.
 * Each request uses code 6005. onSuccess parses the reply into TopLineEntity and sends page 1 to
 * addFirst and later pages to addMore. It also shows or hides the banner header and decides
 * whether more pages can load. onResume starts a refresh when the cached fishing type has changed
 * since the last request.
 */
package com.pribero.aidiaoke.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.TopLineAdapter;
import com.pribero.aidiaoke.base.BaseFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.PageEntity;
import com.pribero.aidiaoke.model.home.TopLineEntity;
import com.pribero.aidiaoke.model.home.TopNewEntity;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.view.AdveViewPager;
import com.pribero.aidiaoke.view.LoadMoreView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

/**
 * Function:{指定类型新闻列表}
 */
public class DefaultListFragment extends BaseFragment implements
        FamiliarRefreshRecyclerView.OnLoadMoreListener,
        FamiliarRefreshRecyclerView.OnPullRefreshListener {

    /**
     * Holds the instance most recently made by newInstance; each call overwrites it.
     */
    private static DefaultListFragment mDefaultListFragment;

    @Bind(R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;

    /**
     * Page number sent with the next request. onPullRefresh resets it to 1, and onSuccess
     * increments it only when the server reports more pages. While it is 1, a response is handled
     * as the first page.
     */
    private int page = 1;// 当前请求页码

    /**
     * Taken from each successful response and sent with the next request. onPullRefresh resets it
     * to "0", while the first request from initData sends it as null.
     */
    private String maxId;

    private TopLineAdapter topLineAdapter;
    private FamiliarRecyclerView fRvList;

    private AdveViewPager adveViewPager;
    /**
     * True while adveViewPager is detached from the list header, so each add or remove happens
     * once per change of banner presence.
     */
    private boolean headerRemoved;
    private ACache mACache;


    private int fishingVersion; // 钓鱼类型，变化时重新刷新列表

    /**
     * Stores url, title and project in the arguments bundle, where the getters below read them
     * back.
     */
    public static DefaultListFragment newInstance(String url, String title, String project) {
        mDefaultListFragment = new DefaultListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("project", project);
        mDefaultListFragment.setArguments(bundle);

        return mDefaultListFragment;
    }

    /**
     * Depends on the fragment having been created through newInstance; without arguments,
     * getArguments returns null and this call throws.
     */
    private String getUrl() {
        return getArguments().getString("url");
    }

    private String getTitle() {
        return getArguments().getString("title");
    }

    private String getProject() {
        return getArguments().getString("project");
    }

    @Override
    public int setlayoutResID() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initView() {
        mACache = ACache.get(mContext);

        setLoadLayout();

        // The inner recycler view, which takes the divider and the header view; fvList wraps it
        // with refresh and load-more handling.
        fRvList = fvList.getFamiliarRecyclerView();
        adveViewPager = new AdveViewPager(getActivity());
        fvList.setColorSchemeColors(getResources().getColor(R.color.theme_blue),
                getResources().getColor(R.color.green_tx));

        int orientation = LinearLayoutManager.VERTICAL;// VERTICAL:垂直 HORIZONTAL:水平
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(orientation);
        fvList.setLayoutManager(linearLayoutManager);
        fvList.setLoadMoreView(new LoadMoreView(mContext));

        topLineAdapter = new TopLineAdapter(mContext, false);
        LogUtil.e("topLineAdapter111===>", topLineAdapter.toString());
        fvList.setAdapter(topLineAdapter);

        fRvList.setDividerHeight(1);
        fRvList.setDivider(getResources().getDrawable(R.color.item_divider));
        // The banner header is attached once here; from then on only onSuccess detaches or
        // reattaches it, tracked by headerRemoved.
        fRvList.addHeaderView(adveViewPager);
    }

    @Override
    protected void initEvents() {
        fvList.setOnPullRefreshListener(this);
        fvList.setOnLoadMoreListener(this);

        // Retry from the load layout switches it to state 3 and runs onPullRefresh, so a retry
        // always restarts from page 1.
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });


        fvList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View convertView, int position) {
                // The click position indexes the adapter's bean list directly. Items without an
                // appUrl open nothing.
                TopNewEntity topNewEntity = (TopNewEntity) topLineAdapter.getmBeans().get(position);
                if (topNewEntity != null && !AppUtil.isEmpty(topNewEntity.getAppUrl()))
                    WebViewActivity.startAction(mContext, "", topNewEntity.getAppUrl());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the cached type differs from the one used for the last request, the new type is
        // stored first, so the refresh it triggers sends it.
        int type = CacheUtil.getFishType(mContext);
        if (fishingVersion != type) {
            this.fishingVersion = type;
            LogUtil.d("fishingVersion=======" + fishingVersion);
            onPullRefresh();
        }

    }

    @Override
    public void initData() {
        fishingVersion = CacheUtil.getFishType(mContext);

        getTopLineData();
    }

    /**
     * 请求列表数据
     **/

    private void getTopLineData() {
        // The request code 6005 is what onSuccess and onFail check to handle this reply. The page
        // number is sent as a string.
        NewsHttpRequest.topLineNews(6005, getUrl(), page + "", maxId, fishingVersion, mHttpUtil);
    }

    @Override
    public void onPullRefresh() {
        // Resetting both values makes the reply count as a first page: onSuccess hands it to
        // addFirst and rebuilds the banner.
        page = 1;
        maxId = "0";
        getTopLineData();
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page the last successful reply advanced to; a failed load-more leaves
        // page unchanged, so the next attempt repeats it.
        getTopLineData();
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);

        if (6005 == requestCode) {
            try {
                // Parse errors, and null parts such as a missing page object, all end in the catch
                // block below.
                TopLineEntity topNewEntity = JSON.parseObject(data, TopLineEntity.class);
                PageEntity pageEntity = topNewEntity.getPage();
                // maxId is stored before branching, so the next load-more or refresh request
                // carries the value from this reply.
                maxId = topNewEntity.getMaxId();
                setLoadLayoutState(0);

                if (page == 1) {
                    topLineAdapter.addFirst(topNewEntity.getList());
                    fvList.pullRefreshComplete();

                    // If the banner returns after being hidden, the header is reattached before
                    // the adapter is set. Example: refresh A has no banner, so the header is
                    // removed; refresh B has one, so it is added back and filled.
                    if (!AppUtil.isEmpty(topNewEntity.getBanner())) {
                        if (headerRemoved) {
                            fRvList.addHeaderView(adveViewPager);
                            headerRemoved = false;
                        }
                        adveViewPager.setAdapter(topNewEntity.getBanner());
                    } else {
                        // With no banner the header is removed. A later refresh that brings a
                        // banner adds it back before setting the adapter.
                        if (!headerRemoved) {
                            fRvList.removeHeaderView(adveViewPager);
                            headerRemoved = true;
                        }
                    }

                    // The empty state (1) is shown only when both the list and the banner are
                    // empty; a banner alone keeps the content visible.
                    if (AppUtil.isEmpty(topNewEntity.getList()) && AppUtil.isEmpty(topNewEntity.getBanner())) {
                        setLoadLayoutState(1);
                    }

                } else {
                    topLineAdapter.addMore(topNewEntity.getList());
                    fvList.loadMoreComplete();
                }

                // Example: currentPage 1 of totalPage 3 moves page to 2 and keeps load-more on.
                // When currentPage reaches 3, load-more is turned off, and the last argument is
                // true only if this reply had items.
                if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                    page++;
                    fvList.setLoadMoreEnabled(page, true, true);
                } else {
                    fvList.setLoadMoreEnabled(page, false,
                            (AppUtil.isEmpty(topNewEntity.getList()) ?
                                    false : true));
                }
            } catch (Exception e) {
                // Both the refresh and the load-more indicators are reset whatever the page. A
                // first-page failure also shows error state 2.
                e.printStackTrace();
                showToast(R.string.data_err);
                fvList.pullRefreshComplete();
                fvList.loadMoreError();

                if (page == 1) {
                    setLoadLayoutState(2);
                }
            }
        }

    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);

        // The toast is shown for every failed request code, but the list state is only changed for
        // 6005.
        showToast(errMsg);

        // page is not changed here, so the next refresh or load-more repeats the request that
        // failed.
        if (6005 == requestCode) {
            if (page == 1) {
                fvList.pullRefreshComplete();
                setLoadLayoutState(2);
            } else {
                fvList.loadMoreError();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
