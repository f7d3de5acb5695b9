/*
 * Shows a paged list of ArticleEntity items in one of two modes chosen by the "type" argument set
 * in newInstance, with swipe-to-delete and selection helpers that pass through to VideoAdapter.
 * type 1 uses the ApiUrl.BROWSE_VIDEO list and the ApiUrl.DELETE_BROWSE delete. Any other value
 * uses NewsHttpRequest.myCollect and ApiUrl.DELETE_COLLECT. List fetches use request code 5009 and
 * deletes use 5011, and onSuccess tells them apart by that code. The swiped entity waits in the
 * articleEntities field until the delete reply removes it, and page advances only while the server
 * reports more pages.
 */
package com.pribero.aidiaoke.ui.me.favorite;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.me.VideoAdapter;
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
 *@describe 视频
 */
public class VideoFragment extends BaseListFragment<ArticleEntity> {

    /**
     * Next page to request; it starts at 1, onPullRefresh resets it to 1, and only onSuccess
     * raises it.
     */
    private int page = 1;
    /**
     * Set from the arguments in initView; it is 0 when the argument is missing, which selects the
     * myCollect and DELETE_COLLECT calls.
     */
    private int type;
    private VideoAdapter videoAdapter;
    /**
     * Holds only the entity from the latest swipe delete; the local list of the same name in
     * onSuccess is a different object.
     */
    private List<ArticleEntity> articleEntities = new ArrayList<>();
    public CompileDataInterface listerer;

    public void setCompileDataInterfaceListener(CompileDataInterface listerer) {
        this.listerer = listerer;
    }

    /**
     * The bundle is the only way type reaches the fragment; initView reads it back under the same
     * "type" key.
     */
    public static VideoFragment newInstance(int type) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_me_video;
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }

    @Override
    public void initView() {
        super.initView();
        // A fragment made with the plain constructor has no arguments, so getArguments() returns
        // null and this line throws.
        type=getArguments().getInt("type",0);
        // Created here, so the selection and removal helpers throw NullPointerException before
        // initView; only getAllData checks for null.
        videoAdapter = new VideoAdapter(mContext);
        mCvRefreshListRecyclerView.setAdapter(videoAdapter);
        mFamiliarRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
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
                // Retry from the load layout: it is put in state 3, then onPullRefresh resets page
                // to 1 and fetches again.
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
        mFamiliarRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                ArticleEntity entity= (ArticleEntity) videoAdapter.getData().get(adapterPosition);
                // Uses the same type check as httpData, so type 1 deletes through DELETE_BROWSE
                // and any other value through DELETE_COLLECT, each with "video" and
                // getAndroid_id().
                if (type==1){
                    NewsHttpRequest.deleteRecord(5011,ApiUrl.DELETE_BROWSE,"video",entity.getAndroid_id(),mHttpUtil);
                }else {
                    NewsHttpRequest.deleteRecord(5011,ApiUrl.DELETE_COLLECT,"video",entity.getAndroid_id(),mHttpUtil);
                }
                // Clearing first keeps one entity; a second swipe before the first reply replaces
                // it, and the row stays visible until the 5011 reply.
                articleEntities.clear();
                articleEntities.add(entity);
                closeable.smoothCloseMenu();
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
        // Going back to page 1 also makes onFail report through the load layout instead of the
        // load-more footer.
        page = 1;
        httpData();
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        try {
            // position indexes getData() directly; an exception is caught and nothing opens.
            ArticleEntity entity = (ArticleEntity) videoAdapter.getData().get(position);
            WebViewActivity.startAction(mContext, "", entity.getAppurl());
        }catch (Exception e){
        }
    }


    public void setShowCk(int showCk) {
        videoAdapter.setShowCk(showCk);
    }

    public void setSelectAll(int isSelect) {
        videoAdapter.setSelectAll(isSelect);
    }

    public void removeData(List<ArticleEntity> articleEntities) {
        videoAdapter.remove(articleEntities);
    }

    public List<ArticleEntity> getListData() {
        return videoAdapter.getListData();
    }

    public void clearListData() {
        videoAdapter.clearListData();
    }

    public List<ArticleEntity> getAllData(){
        // Returns null before initView has created the adapter.
        return videoAdapter==null ? null : videoAdapter.getData();
    }

    private void httpData(){
        // The same 5009 code is used in both modes, so onSuccess handles both replies the same
        // way.
        if (type==1){
            NewsHttpRequest.myArticleOrVideo(5009,ApiUrl.BROWSE_VIDEO,page,mHttpUtil);
        }else {
            NewsHttpRequest.myCollect(5009,page,"video",mHttpUtil);
        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        try {
            // These calls are inside the try, but they run before any parsing, so the indicators
            // still stop when the body is malformed.
            mCvRefreshListRecyclerView.loadMoreComplete();
            mCvRefreshListRecyclerView.pullRefreshComplete();
            if (requestCode== 5009){
                ArticleData articleData=JSONObject.parseObject(data,ArticleData.class);
                // This local list hides the field of the same name; the field still holds the
                // swiped entity for the 5011 reply.
                List<ArticleEntity> articleEntities=articleData.getList();
                setLoadLayoutState(0);
                // page still holds the requested number, so the items are added under that page
                // before page is advanced.
                videoAdapter.addData(page,articleEntities);
                // Example: currentPage 2 of totalPage 5 sets page to 3 with load-more on;
                // currentPage 5 of 5 leaves page at 5 and turns load-more off.
                if (articleData.getPage().getCurrentPage() < articleData.getPage().getTotalPage()) {
                    page++;
                    setLoadMoreEnabled(page, true, true);
                } else {
                    // The third argument is true only when the final page carried at least one
                    // item.
                    setLoadMoreEnabled(page, false, AppUtil.isEmpty(articleEntities) ? false : true);
                }
                // When totalPage is below 1, the listener gets true and then false, both with 2 as
                // the first argument.
                if (listerer != null) {
                    listerer.hasDada(2, true);
                }
                if (articleData.getPage().getTotalPage() < 1) {
                    setLoadLayoutState(1);
                    if (listerer != null) {
                        listerer.hasDada(2, false);
                    }
                }
            }else if (requestCode==5011){
                // Here articleEntities is the field, so the entity remembered at swipe time is
                // removed.
                videoAdapter.remove(articleEntities);
                videoAdapter.clearListData();
                showToast("删除成功");
            }
        }catch (Exception e){
            // A reply without a list or page object ends here, with a toast and a stack trace.
            showToast("解析数据出错");
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // A failed first load or refresh sets load layout state 2, and a failed later page marks
        // the load-more footer. page is unchanged, so the next load-more asks for the same page
        // again.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }

    //创建侧滑删除菜单
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // This runs when rows build their menus and uses mContext and getResources(), so the
        // fragment has to be attached by then.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The width is AppUtil.dip2px(mContext, 80), and MATCH_PARENT makes the button as tall
            // as the row.
            int width = AppUtil.dip2px(mContext, 80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext).setBackgroundColor(getResources().getColor(R.color.text_color_red_1))
                    .setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
            // Only the right menu gets the button; swipeLeftMenu stays empty.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
}
