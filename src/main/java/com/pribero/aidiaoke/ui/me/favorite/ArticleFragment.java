/*
 * Lists the user's article entries, either favorites (type 0) or browsing history (type 1), with
 * paging, pull-to-refresh and a swipe action that deletes a single row. The type comes from the
 * arguments set by newInstance and picks both the list endpoint and the delete endpoint. Replies
 * to request 5008 fill the adapter page by page and tell the listener whether there is data;
 * replies to 5010 finish a swipe deletion. Check boxes, select-all and bulk removal for the
 * favorites activity are handed to ArticleAdapter.
 */
package com.pribero.aidiaoke.ui.me.favorite;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.me.ArticleAdapter;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.me.ArticleData;
import com.pribero.aidiaoke.model.me.ArticleEntity;
import com.pribero.aidiaoke.myinterface.CompileDataInterface;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.swipe.Closeable;
import com.pribero.frefreshrecyclerview.swipe.OnSwipeMenuItemClickListener;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenu;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * des:文章
 */
public class ArticleFragment extends BaseListFragment<ArticleEntity> {

    /**
     * Next page to request; reset to 1 on refresh and advanced only after a reply shows that more
     * pages remain.
     */
    private int page = 1;
    private int type;
    /**
     * Set by the activity; onSuccess checks it for null, so the fragment also works without one.
     */
    public CompileDataInterface listerer;
    /**
     * Holds the one entry sent by a swipe delete, so the 5010 reply can remove it from the
     * adapter.
     */
    private List<ArticleEntity> articleEntities = new ArrayList<>();
    private ArticleAdapter articleAdapter;

    public void setCompileDataInterfaceListener(CompileDataInterface listerer){
        this.listerer = listerer;
    }

    public static ArticleFragment newInstance(int type){
        ArticleFragment articleFragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Falls back to 0, the favorites list, when the argument is missing.
        type = getArguments().getInt("type",0);
        setLoadLayout();
        articleAdapter = new ArticleAdapter(mContext);
        mFamiliarRecyclerView.setAdapter(articleAdapter);
        mFamiliarRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_me_article;
    }

    @Override
    public void initData() {
        super.initData();
        httpData();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The retry action puts the load layout into state 3 and reloads from page 1.
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
        // A swipe delete sends the request at once, using the history or favorites endpoint
        // according to type, and saves the entry. The row stays in the list until the 5010 reply
        // removes it.
        mFamiliarRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable menuBridge, int adapterPosition, int menuPosition, int direction) {
                ArticleEntity articleEntity = articleAdapter.getData().get(adapterPosition);
                if (type == 1){
                    NewsHttpRequest.deleteRecord(5010, ApiUrl.DELETE_BROWSE,"article",articleEntity.getAndroid_id(), mHttpUtil);
                }else {
                    NewsHttpRequest.deleteRecord(5010, ApiUrl.DELETE_COLLECT,"article",articleEntity.getAndroid_id(), mHttpUtil);
                }
                articleEntities.clear();
                articleEntities.add(articleEntity);
                menuBridge.smoothCloseMenu();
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
        // Refresh always starts again from page 1 before requesting.
        page = 1;
        httpData();
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        // Any failure, such as a position outside the adapter's data, is swallowed, and the tap
        // then does nothing.
        try{
            ArticleEntity articleEntity = articleAdapter.getData().get(position);
            WebViewActivity.startAction(mContext,"",articleEntity.getAppurl());
        }catch (Exception e){

        }

    }

    public void setShowCk(int showCk){
        articleAdapter.setShowCk(showCk);
    }

    public void setSelectAll(int isSelect){
        articleAdapter.setSelectAll(isSelect);
    }

    public void removeData(List<ArticleEntity> articleEntities){
        articleAdapter.remove(articleEntities);
    }

    public List<ArticleEntity> getListData(){
        return articleAdapter.getListData();
    }

    public void clearListData(){
        articleAdapter.clearListData();
    }

    /**
     * Returns null before initView has created the adapter; the activity calls this when leaving
     * edit mode.
     */
    public List<ArticleEntity> getAllData(){
        return articleAdapter == null? null:articleAdapter.getData();
    }

    /**
     * Both branches use request code 5008, so onSuccess parses history and favorites replies the
     * same way.
     */
    private void httpData(){
        if (type == 1){
            NewsHttpRequest.myArticleOrVideo(5008,ApiUrl.BROWSE_ARTICLE,page,mHttpUtil);
        }else {
            NewsHttpRequest.myCollect(5008,page,"article",mHttpUtil);
        }

    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        try{
            // Both the load-more and refresh spinners are stopped before parsing, so they end even
            // if the reply fails to parse.
            mCvRefreshListRecyclerView.loadMoreComplete();
            mCvRefreshListRecyclerView.pullRefreshComplete();
            if (requestCode == 5008){
                ArticleData articleData = JSONObject.parseObject(data,ArticleData.class);
                List<ArticleEntity> articleEntities = articleData.getList();
                setLoadLayoutState(0);
                articleAdapter.addData(page,articleEntities);
                // For example, currentPage 1 of totalPage 3 moves page to 2 and keeps load-more
                // on. On the last page load-more is turned off, and the third argument is false
                // only when that page came back empty.
                if (articleData.getPage().getCurrentPage()<articleData.getPage().getTotalPage()){
                    page ++;
                    setLoadMoreEnabled(page,true,true);
                }else {
                    setLoadMoreEnabled(page,false,AppUtil.isEmpty(articleEntities)?false:true);
                }
                // The listener is first told there is data; the second call reverses this only
                // when totalPage is below 1, meaning the server reports no pages at all. The 1 is
                // this tab's position in the activity.
                if (listerer != null){
                    listerer.hasDada(1,true);
                }
                if (articleData.getPage().getTotalPage()<1){
                    setLoadLayoutState(1);
                    if (listerer != null){
                        listerer.hasDada(1,false);
                    }
                }
            }else if (requestCode == 5010){
                //删除
                articleAdapter.remove(articleEntities);
                // After the swiped entry saved in articleEntities is removed, any check-box
                // selection is cleared as well.
                articleAdapter.clearListData();
                showToast("删除成功");
            }

        }catch (Exception e){
            showToast("解析数据出错");
            e.printStackTrace();
        }


    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // If the first page fails, the whole load layout switches to state 2; a later page only
        // marks the footer as failed and keeps the rows already shown.
        if (page == 1){
            setLoadLayoutState(2);
        }else{
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }

    /**
     * 添加侧滑删除菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        // Each row gets a single red delete item on its right side, 80 dp wide and the full height
        // of the row.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            int width = AppUtil.dip2px(mContext, 80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(getResources().getColor(R.color.text_color_red_1))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
}
