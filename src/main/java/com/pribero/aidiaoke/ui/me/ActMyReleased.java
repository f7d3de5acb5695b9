/*
 * Shows a paged list of the user's own posts, fetched with request 5003 for the page held in page.
 * The first load, the retry button, pull-to-refresh and load-more all go through httpData; only
 * pull-to-refresh resets page to 1 first. onSuccess parses the reply, gives page-1 data to
 * addFirst and later pages to addMore. It advances page only while currentPage is below totalPage,
 * so the next load-more asks for the following page. Tapping an item opens its URL in a web view.
 */
package com.pribero.aidiaoke.ui.me;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishReapEntity;
import com.pribero.aidiaoke.model.fishing.FishcGroup;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.BindDataUtil;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

/**
 * 我发布的
 */

public class ActMyReleased extends BaseListActivity<FishcGroup> {

    private TitleBarView titleBarView;
    private BindDataUtil mBindDataUtil;
    /**
     * The page number to request next. onSuccess raises it when more pages remain, and
     * pull-to-refresh sets it back to 1.
     */
    private int page = 1;

    @Override
    public int setlayoutResID() {
        return R.layout.act_base_list;
    }

    @Override
    public void initView() {
        super.initView();
        mBindDataUtil = new BindDataUtil();
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("我发布的");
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
                // Sets load layout state 3 and retries with the current value of page, which is
                // not reset here.
                setLoadLayoutState(3);
                httpData();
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
        // Reset before the request so onSuccess treats the reply as the first page.
        page = 1;
        httpData();
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        // Binding errors are caught for each item, so one bad entry shows a toast instead of
        // crashing the list.
        try {
            mBindDataUtil.fishGet(holder, bean, position);
        } catch (Exception e) {
            showToast(R.string.data_err);
            e.printStackTrace();
        }
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_myreleased;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        /**
         * 点击跳转到wabView
         */
        FishcGroup fishcGroup = (FishcGroup) listDataAdapter.getData().get(position);
        if (fishcGroup != null) {
            WebViewActivity.startAction(mContext, "", fishcGroup.getUrl());
        }
    }

    private void httpData() {
        AdkHttpRequest.myRelease(5003, page, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // Both indicators are stopped, whichever gesture started the request.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();

        try {
            FishReapEntity fishReapEntity = JSONObject.parseObject(data, FishReapEntity.class);
            // For example, with currentPage 1 and totalPage 3, the data goes to addFirst, the load
            // layout moves to state 0, page becomes 2 and load-more stays on.
            if (page == 1) {
                setLoadLayoutState(0);
                listDataAdapter.addFirst(fishReapEntity.getData());
            } else {
                listDataAdapter.addMore(fishReapEntity.getData());
            }
            // With totalPage 0 the load layout moves to state 1 and load-more is disabled.
            if (fishReapEntity.getPage().getTotalPage() == 0) {
                setLoadLayoutState(1);
                setLoadMoreEnabled(page, false, !AppUtil.isEmpty(fishReapEntity.getData()));
            } else {
                if (fishReapEntity.getPage().getCurrentPage() < fishReapEntity.getPage().getTotalPage()) {
                    page++;
                    setLoadMoreEnabled(page, true, true);
                } else {
                    // On the last page, page is not advanced and load-more is turned off.
                    setLoadMoreEnabled(page, false, !AppUtil.isEmpty(fishReapEntity.getData()));

                }
            }
        } catch (Exception e) {
            // Parse errors, or a missing data or page object, end up here and only show a toast.
            showToast(R.string.data_err);
        }

    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // A first-page failure shows load state 2 and disables load-more. A failure on a later
        // page only marks the load-more footer as failed, and the items already loaded stay.
        if (page == 1) {
            setLoadLayoutState(2);
            setLoadMoreEnabled(page, false, false);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }
}
