/*
 * Shows a paged, pull-to-refresh list of items under a FishStrategyTopView header, which is filled
 * from the first page's icon data; the endpoint and title come from the launching intent. Every
 * load sends request 1020 through mHttpUtil with the current page, maxId and fish type, and
 * onSuccess and onFail stop the refresh indicators and update the load layout. page and maxId hold
 * the paging state: refresh resets them, and each successful reply stores the new maxId and
 * advances page while the server reports more pages.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.TopLineAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.StrategyEntity;
import com.pribero.aidiaoke.model.home.TopNewEntity;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.view.FishStrategyTopView;
import com.pribero.aidiaoke.view.LoadMoreView;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

/**
 * 钓技钓法页
 */

public class ActHomeFishStrategy extends BaseActivity implements FamiliarRefreshRecyclerView.OnLoadMoreListener, FamiliarRefreshRecyclerView.OnPullRefreshListener {
    @Bind(R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;
    private FishStrategyTopView fishStrategyTopView;
    private TopLineAdapter topLineAdapter;
    /**
     * Server cursor from the last reply, sent with the next load; it is empty before the first
     * reply and after a refresh.
     */
    private String maxId = "";
    /**
     * page starts at 1, which makes onSuccess treat the reply as first-page data.
     */
    private int fishingVersion, page = 1;
    private FamiliarRecyclerView fRvList;
    private String url = "";

    private String getUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * Stores the url and title extras that getUrl and initView read.
     */
    public static void startActHomeFishStrategy(Context context, String url, String title) {
        Intent intent = new Intent(context, ActHomeFishStrategy.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.act_base_list;
    }

    @Override
    public void initData() {
        fishingVersion = CacheUtil.getFishType(mContext);
        getData();
    }

    @Override
    public void initView() {
        new TitleBarView(mBaseActivity).setTitle("" + getIntent().getStringExtra("title"));
        setLoadLayout();
        url = getUrl();
        fishStrategyTopView = new FishStrategyTopView(this);
        fRvList = fvList.getFamiliarRecyclerView();
        fvList.setColorSchemeColors(getResources().getColor(R.color.theme_blue), getResources().getColor(R.color.green_tx));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fvList.setLayoutManager(linearLayoutManager);
        fvList.setLoadMoreView(new LoadMoreView(mContext));
        topLineAdapter = new TopLineAdapter(mContext, false);
        fvList.setAdapter(topLineAdapter);
        fRvList.setDividerHeight(1);
        fRvList.setDivider(getResources().getDrawable(R.color.item_divider));
        // The header is never removed in this class, so it stays even when the first reply's icon
        // data is empty.
        fRvList.addHeaderView(fishStrategyTopView);
    }

    @Override
    protected void initEvents() {
        fvList.setOnPullRefreshListener(this);
        fvList.setOnLoadMoreListener(this);

        //重新加载
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPullRefresh();
            }
        });

        //条目点击事件
        fvList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // The position indexes straight into the adapter's bean list; only items with a
                // non-empty app url open a web view.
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
        // Refreshes from page one only when the cached fish type differs from the value used last.
        int type = CacheUtil.getFishType(mContext);
        if (fishingVersion != type) {
            fishingVersion = type;
            LogUtil.d("fishingVersion=======" + fishingVersion);
            onPullRefresh();
        }
    }

    @Override
    public void onPullRefresh() {
        // Both are reset before the request so onSuccess handles the reply as first-page data.
        page = 1;
        maxId = "";
        getData();
    }

    @Override
    public void onLoadMore() {
        // page was already advanced by the previous successful reply, so this fetches the next
        // page.
        getData();
    }

    /**
     * 获取钓技钓法数据
     */
    private void getData() {
        // Replies come back to onSuccess or onFail under code 1020.
        NewsHttpRequest.homeData(1020, url, page, maxId, fishingVersion, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        super.onSuccess(requestCode, result);
        // Indicators and layout state are reset for every successful reply, before the request
        // code is checked or the JSON is parsed.
        fvList.loadMoreComplete();
        fvList.pullRefreshComplete();
        setLoadLayoutState(0);
        try {
            if (requestCode == 1020) {
                StrategyEntity strategyEntity = JSONObject.parseObject(result, StrategyEntity.class);
                maxId = strategyEntity.getMaxId();
                // page is incremented only further down, so it still equals the requested page
                // here.
                if (page == 1) {
                    fishStrategyTopView.setData(strategyEntity.getIcon());
                    topLineAdapter.addFirst(strategyEntity.getList());
                    // State 1 is set only when both icon and list are empty, replacing the state 0
                    // set above.
                    if (AppUtil.isEmpty(strategyEntity.getIcon()) && AppUtil.isEmpty(strategyEntity.getList())) {
                        setLoadLayoutState(1);
                    }

                } else {
                    topLineAdapter.addMore(strategyEntity.getList());
                }

                // Example: currentPage 1 of 4 sets page to 2 and enables load-more; currentPage 4
                // of 4 disables it, passing true as the last argument only if this reply had
                // items.
                if (strategyEntity.getPage().getCurrentPage() < strategyEntity.getPage().getTotalPage()) {
                    page++;
                    fvList.setLoadMoreEnabled(page, true, true);
                } else {
                    fvList.setLoadMoreEnabled(page, false, AppUtil.isEmpty(strategyEntity.getList()) ? false : true);
                }
            }
        } catch (Exception e) {
            // Parse or null-field failures only show a toast, since the indicators were already
            // stopped above.
            showToast(R.string.data_err);
        }
    }

    @Override
    public void onFail(int requestCode, String resultCode, String msg) {
        super.onFail(requestCode, resultCode, msg);
        // Every failure, whatever its request code, stops both indicators; a failure on page 1
        // shows the error layout, and later pages show a load-more error.
        fvList.loadMoreComplete();
        fvList.pullRefreshComplete();
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            fvList.loadMoreError();
        }
        showToast(msg);
    }
}
