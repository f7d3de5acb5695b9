/*
 * Shows the signed-in user's own comments as a paged list, with a header giving the total likes
 * received, and opens a comment's URL in a web view when it is tapped. The first load,
 * pull-to-refresh, load-more and the retry button all end in httpData, which requests the page
 * held in the shared page field. The response then reaches onSuccess or onFail. Each of these
 * stops the refresh and load-more spinners and sets the load layout state. page is reset to 1 on
 * refresh and advanced only after a successful response that reports more pages, so between
 * responses it names the next page to request.
 */
package com.pribero.aidiaoke.ui.me.commentReply;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.PageEntity;
import com.pribero.aidiaoke.model.me.RetUserComment;
import com.pribero.aidiaoke.model.me.UserCommentEntity;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.view.CommentTitleView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

/**
 * 我的评论
 */

public class CRCommentFragment extends BaseListFragment<UserCommentEntity> {

    /**
     * Next page to request, starting at 1. It is also passed to addData and setLoadMoreEnabled, so
     * those calls can tell the first page from later ones.
     */
    private int page = 1;
    private CommentTitleView titleView;

    //========= 初始化 ============================================================================
    @Override
    public void initView() {
        super.initView();
        setLoadLayout();
        // Added empty here; onSuccess fills in the like total and shows or hides the header when
        // page 1 arrives.
        titleView = new CommentTitleView(mContext);
        addHeaderView(titleView);
    }

    @Override
    public void initData() {
        super.initData();
        httpData();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Retry from the load layout switches to state 3, then restarts from page 1 through
        // onPullRefresh, which resets page.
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
        // Reset before httpData so the refresh fetches page 1, and so onSuccess treats the answer
        // as the first page and updates the header.
        page = 1;
        httpData();
    }

    @Override
    public void setDivider() {
        mFamiliarRecyclerView.setDividerHeight(25);
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        UserCommentEntity entity = (UserCommentEntity) bean;
        // Appending "" turns the like count into a String for setText.
        holder.setText(R.id.comment_count, entity.getPosition().getGood() + "");
        holder.setText(R.id.comment_title, entity.getTitle());
        holder.setText(R.id.comment_msg, entity.getMessage());
        TextView txLabel = (TextView) holder.getView(R.id.comment_label);
        txLabel.setText(entity.getModule() + "");
        // The background is set only for a non-null colour containing '#'. A value
        // Color.parseColor rejects, such as "#zz", is swallowed, so the label keeps its layout
        // background.
        try {
            if (entity.getColor() != null && entity.getColor().contains("#")) {
                txLabel.setBackgroundColor(Color.parseColor(entity.getColor()));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        UserCommentEntity entity = (UserCommentEntity) listDataAdapter.getData().get(position);
        if (entity != null) {
            WebViewActivity.startAction(mContext, "", entity.getUrl());
        }
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_cr_comment;
    }

    private void httpData() {
        // 2030 is the request code handed back to onSuccess and onFail; neither method here checks
        // it.
        NewsHttpRequest.myComment(2030, page, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        try {
            // The spinners are stopped before parsing, so they end even if parsing throws.
            mCvRefreshListRecyclerView.loadMoreComplete();
            mCvRefreshListRecyclerView.pullRefreshComplete();
            RetUserComment retUserReplyComment = JSON.parseObject(data, RetUserComment.class);
            setLoadLayoutState(0);
            listDataAdapter.addData(page, retUserReplyComment.getList());
            PageEntity pageEntity = retUserReplyComment.getPage();
            // The header is updated only from page 1, and only when positionCount is present. For
            // example, good = 12 gives "共收获12个赞". The header stays hidden when page 1 has no
            // items.
            if (page == 1 && retUserReplyComment.getPositionCount() != null) {
                titleView.setCount("共收获" + retUserReplyComment.getPositionCount().getGood() + "个赞");
                if (retUserReplyComment.getList().size() > 0) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
            // There are three cases. totalPage 0 shows empty state 1. currentPage < totalPage
            // advances page and keeps load-more on, so currentPage 2 of 3 makes page 3. Otherwise
            // this was the last page and load-more is turned off.
            if (pageEntity.getTotalPage() == 0) {
                setLoadLayoutState(1);
                setLoadMoreEnabled(page, false, !AppUtil.isEmpty(retUserReplyComment.getList()));
            } else if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                page++;
                setLoadMoreEnabled(page, true, true);
            } else {
                setLoadMoreEnabled(page, false, !AppUtil.isEmpty(retUserReplyComment.getList()));
            }
        } catch (Exception e) {
            // A null list or page, or malformed JSON, ends here with a toast; no further layout
            // state is set.
            showToast("解析数据出错");
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // A failed first page (initial load or refresh) puts the whole layout into error state 2.
        // A failed later page only marks load-more as failed, so the rows already loaded stay.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }

}
