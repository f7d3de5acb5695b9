/*
 * Shows a paged, pull-to-refresh list of news items with a banner pager as the list header; the
 * endpoint and title come from the launching intent. initView wires the refresh list, adapter and
 * header, and initData, each refresh and each load-more send request 6005 through mHttpUtil, with
 * the reply handled in onSuccess or onFail. The fields page and maxId carry paging state between
 * requests: refresh resets them, and each successful reply stores the returned maxId and advances
 * page while pages remain. onResume restarts from page one when the cached fish type has changed.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.TopLineAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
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
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

public class ActDefaultList extends BaseActivity implements FamiliarRefreshRecyclerView.OnLoadMoreListener, FamiliarRefreshRecyclerView.OnPullRefreshListener {


    @Bind(R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;
    private TopLineAdapter topLineAdapter;
    private ACache mACache;
    private AdveViewPager adveViewPager;
    private FamiliarRecyclerView fRvList;
    /**
     * Cursor returned by the server in each reply and sent back with the next request; refresh
     * resets it to "0".
     */
    private String maxId;
    /**
     * Fish type sent with the requests; onResume compares it with the cached value.
     */
    private int fishingVersion;
    /**
     * Next page to request; the value 1 marks a reply as first-page data in onSuccess and onFail.
     */
    private int page = 1;
    private String url = "";

    /**
     * Puts the url and title extras that getUrl and initView read back.
     */
    public static void startActDefaultList(Context context, String url, String title) {
        Intent intent = new Intent(context, ActDefaultList.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public int setlayoutResID() {
        return R.layout.act_base_list;
    }

    @Override
    public void initView() {
        mACache = ACache.get(mContext);
        url = getUrl();
        new TitleBarView(mBaseActivity).setTitle("" + getIntent().getStringExtra("title"));
        setLoadLayout();
        // Divider and header calls go to this inner list rather than to the refresh wrapper.
        fRvList = fvList.getFamiliarRecyclerView();
        adveViewPager = new AdveViewPager(mContext);
        fvList.setColorSchemeColors(getResources().getColor(R.color.theme_blue), getResources().getColor(R.color.green_tx));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fvList.setLayoutManager(linearLayoutManager);
        fvList.setLoadMoreView(new LoadMoreView(mContext));
        topLineAdapter = new TopLineAdapter(mContext, false);
        LogUtil.e("topLineAdapter111===>",topLineAdapter.toString());
        fvList.setAdapter(topLineAdapter);
        fRvList.setDividerHeight(1);
        fRvList.setDivider(getResources().getDrawable(R.color.item_divider));
        // The banner header is added up front; onSuccess removes it when the first page carries no
        // banner.
        fRvList.addHeaderView(adveViewPager);
    }

    @Override
    protected void initEvents() {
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
                // The click position indexes directly into the adapter's bean list; an item opens
                // its app url in a web view only when that url is non-empty.
                TopNewEntity topNewEntity = topLineAdapter.getmBeans().get(position);
                if (topNewEntity != null && !AppUtil.isEmpty(topNewEntity.getAppUrl())) {
                    WebViewActivity.startAction(mContext, "", topNewEntity.getAppUrl());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh happens only when the cached type differs from the one stored last, e.g.
        // stored 1 and cached 2 reloads page one with type 2.
        int type = CacheUtil.getFishType(mContext);
        if (fishingVersion != type) {
            fishingVersion = type;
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
     * 获取钓事快报数据头条等..
     */
    private void getTopLineData() {
        // The page goes as a string and maxId is the cursor from the previous reply; the reply
        // arrives in onSuccess or onFail under code 6005.
        NewsHttpRequest.topLineNews(6005, url, "" + page, maxId, fishingVersion, mHttpUtil);
    }

    @Override
    public void onPullRefresh() {
        // Resetting both before the request makes onSuccess treat the reply as first-page data.
        page = 1;
        maxId = "0";
        getTopLineData();
    }

    @Override
    public void onLoadMore() {
        // page is not changed here, because onSuccess already advanced it after the previous
        // reply.
        getTopLineData();
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        super.onSuccess(requestCode, result);
        if (6005 == requestCode) {
            try {
                TopLineEntity topLineEntity = JSON.parseObject(result, TopLineEntity.class);
                PageEntity pageEntity = topLineEntity.getPage();
                // Stored before any branching so the next load-more sends the server's latest
                // cursor.
                maxId = topLineEntity.getMaxId();
                setLoadLayoutState(0);
                // page still holds the requested value here, because it is only incremented
                // further down.
                if (page == 1) {
                    topLineAdapter.addFirst(topLineEntity.getList());
                    fvList.pullRefreshComplete();
                    if (!AppUtil.isEmpty(topLineEntity.getBanner())) {
                        adveViewPager.setAdapter(topLineEntity.getBanner());
                    } else {
                        // The first page has no banner, so the header is taken out of the list.
                        fRvList.removeHeaderView(adveViewPager);
                    }
                    // State 1 is set only when both list and banner are empty, replacing the state
                    // 0 set above.
                    if (AppUtil.isEmpty(topLineEntity.getList()) && AppUtil.isEmpty(topLineEntity.getBanner())) {
                        setLoadLayoutState(1);
                    }
                } else {
                    topLineAdapter.addMore(topLineEntity.getList());
                    fvList.loadMoreComplete();
                }

                // Example: currentPage 2 of totalPage 3 moves page to 3 and keeps load-more on;
                // currentPage 3 of 3 leaves page unchanged and turns load-more off, passing true
                // as the last argument only when this reply had items.
                if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                    page++;
                    fvList.setLoadMoreEnabled(page, true, true);
                } else {
                    fvList.setLoadMoreEnabled(page, false, AppUtil.isEmpty(topLineEntity.getList()) ? false : true);
                }

            } catch (Exception e) {
                // Reached on malformed JSON or a missing page object. Both indicators are stopped
                // because either kind of request could have failed, and the error state is shown
                // only for a first-page load.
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
    public void onFail(int requestCode, String resultCode, String msg) {
        super.onFail(requestCode, resultCode, msg);
        showToast(msg);
        if (6005 == requestCode) {
            // page still holds the requested page, so 1 means a first-page load failed and gets
            // the error layout; later pages only report a load-more error.
            if (page == 1) {
                fvList.pullRefreshComplete();
                setLoadLayoutState(2);
            } else {
                fvList.loadMoreError();
            }
        }
    }
}
