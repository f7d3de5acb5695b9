/*
 * Lists replies page by page through its own CommentReplyAdapter rather than the base item layout.
 * With no uid it fetches the current user's replies. With a uid it fetches that user's comments
 * and shows a header with their total. The page field, refresh and load-more flow match the
 * comments list: httpData requests the current page, and onSuccess advances page only while the
 * server reports more pages. setItemLayout and onBindData do nothing, because replyAdapter draws
 * the rows.
 */
package com.pribero.aidiaoke.ui.me.commentReply;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.adapter.home.CommentReplyAdapter;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.me.ReplyData;
import com.pribero.aidiaoke.model.me.ReplyEntity;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.view.CommentTitleView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

/**
 * 别人的 & 自己的
 */
public class CRReplyFragment extends BaseListFragment {

    private int page = 1;
    private String uid;
    private CommentReplyAdapter replyAdapter;
    private CommentTitleView titleView;

    /**
     * Stores uid, which may be null, in the arguments for initView to read back. A null uid
     * selects own-reply mode, as CommentReplyActivity uses it.
     */
    public static CRReplyFragment newInstance(String uid) {
        CRReplyFragment getFishFragment = new CRReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        getFishFragment.setArguments(bundle);
        return getFishFragment;
    }

    //========= 初始化 ============================================================================
    @Override
    public void initView() {
        super.initView();
        setLoadLayout();
        // Requires arguments to be set, as newInstance does; getArguments() returning null would
        // throw here.
        uid = getArguments().getString("uid");
        if (uid != null) {
            // The header exists only in uid mode. onSuccess touches titleView only when uid !=
            // null, so it is never used while null.
            titleView = new CommentTitleView(mContext);
            addHeaderView(titleView);
        }
        replyAdapter = new CommentReplyAdapter(mContext);
        // Replaces the base list adapter, so item clicks and data below go through replyAdapter.
        mFamiliarRecyclerView.setAdapter(replyAdapter);
        setLoadLayoutState(0);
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
    public void setDivider() {
        mFamiliarRecyclerView.setDividerHeight(25);
    }

    @Override
    public int setItemLayout(int viewType) {
        // Returns 0 because rows come from replyAdapter, not from the base adapter's layout.
        return 0;
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        try {
            // Any failure here is ignored and the tap does nothing. That covers a bad index, a
            // wrong type or a missing original.
            ReplyEntity replyEntity = (ReplyEntity) replyAdapter.getData().get(position);
            WebViewActivity.startAction(mContext, "", replyEntity.getOriginal().getUrl());
        } catch (Exception e) {
        }
    }

    private void httpData() {
        if (uid == null) {
            // Both modes use request code 5014, the only code onSuccess processes.
            NewsHttpRequest.myReply(5014, page, mHttpUtil);
        } else {
            NewsHttpRequest.othreComment(5014, page, uid, mHttpUtil);
        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // The spinners stop before the request-code check, so they end for any code.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            if (requestCode == 5014) {
                ReplyData replyData = JSONObject.parseObject(data, ReplyData.class);
                replyAdapter.addData(page, replyData.getList());
                if (uid != null && page == 1) {
                    // For example, countComment 8 gives "全部评论（8）". The header is hidden when the
                    // first page is empty.
                    titleView.setCount("全部评论（" + replyData.getCountComment() + "）");
                    if (replyData.getList().size() > 0) {
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }
                setLoadLayoutState(0);

                // For example, currentPage 1 of 3 moves page to 2 and keeps load-more on. At 3 of
                // 3, load-more is turned off.
                if (replyData.getPage().getCurrentPage() < replyData.getPage().getTotalPage()) {
                    page++;
                    setLoadMoreEnabled(page, true, true);
                } else {
                    setLoadMoreEnabled(page, false, !AppUtil.isEmpty(replyData.getList()));
                }

                // With no pages at all, this overrides the state 0 set above with empty state 1.
                if (replyData.getPage().getTotalPage() < 1) {
                    setLoadLayoutState(1);
                }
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
        // A failed first page shows error state 2. Later pages only flag a load-more error and
        // keep the rows already loaded.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }

}
