/*
 * Shows the user's followed fishing spots as a paged list with swipe-to-delete rows and an edit
 * mode for batch removal. initView reads the cached location, installs the adapter and a
 * right-side swipe menu, and sets up the title-bar button that toggles edit mode; initData sends
 * the first list request. httpData sends request code 5001 using the shared page counter and
 * coordinates. onSuccess either fills the adapter and advances page, or, for code 5002, removes
 * the entities held in listEntity. The swipe menu and the remove button both refill listEntity
 * before or after sending a 5002 request, so whichever ran last decides what a 5002 success
 * removes.
 */
package com.pribero.aidiaoke.ui.me;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.me.AttentionFishAdapter;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishSpaceData;
import com.pribero.aidiaoke.model.fishing.FishSpaceEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.swipe.Closeable;
import com.pribero.frefreshrecyclerview.swipe.OnSwipeMenuItemClickListener;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenu;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class AttentionActivity extends BaseListActivity<FishSpaceEntity> {


    @Bind(R.id.atten_remove)
    TextView txRemove;
    @Bind(R.id.atten_btom)
    RelativeLayout itemBtom;
    @Bind(R.id.atten_ck)
    CheckBox checkBox;

    /**
     * Next page to request; reset to 1 on pull-refresh and incremented in onSuccess while more
     * pages remain.
     */
    private int page = 1;
    private TitleBarView mTitleBarView;
    private AttentionFishAdapter attentionFishAdapter;
    /**
     * Entities removed from the adapter when a 5002 request succeeds; overwritten by each swipe
     * delete or batch remove.
     */
    private List<FishSpaceEntity> listEntity = new ArrayList<>();
    /**
     * These stay empty strings when no location is cached, and are sent as they are with every
     * list request.
     */
    private String lat = "", lng = "";
    private MyLocation myLocation;


    @Override
    public void initView() {
        super.initView();
        myLocation = CacheUtil.getMyLocation(mContext);
        if (myLocation != null) {
            lat = myLocation.getLat();
            lng = myLocation.getLng();
        }
        attentionFishAdapter = new AttentionFishAdapter(this);
        mFamiliarRecyclerView.setAdapter(attentionFishAdapter);
        // swipeMenuCreator is a field initializer, so it already exists when initView runs.
        mFamiliarRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        setLoadLayout();

        // Edit mode starts off: the bottom remove bar stays hidden until the title button switches
        // to edit.
        itemBtom.setVisibility(View.GONE);
        mTitleBarView = new TitleBarView(this);
        mTitleBarView.setTitle("我的关注");
        // Starts with an empty label; onSuccess sets it to "编辑" once the first page has items, and
        // each click toggles between "编辑" and "取消" by comparing the current text.
        mTitleBarView.setRight("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTitleBarView.getBtnRight().getText().equals("编辑")) {
                    attentionFishAdapter.setShowCk(1);
                    mTitleBarView.setRight("取消");
                    itemBtom.setVisibility(View.VISIBLE);
                } else {
                    attentionFishAdapter.setShowCk(0);
                    mTitleBarView.setRight("编辑");
                    itemBtom.setVisibility(View.GONE);
                }
                // Resetting select-all in both branches fires the checkbox listener only if the
                // box was checked, which then calls setSelectAll(0).
                checkBox.setChecked(false);
            }
        });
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
                httpData();
            }
        });

        mFamiliarRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The right menu holds a single item, so menuPosition and direction are not read;
                // any menu click deletes the row at adapterPosition.
                FishSpaceEntity entity = (FishSpaceEntity) attentionFishAdapter.getData().get(adapterPosition);
                AdkHttpRequest.removeAttOrCollect(5002, 2, entity.getHouse_type(), entity.getRelation_id(), mHttpUtil);
                // Only this entity is kept, so a later 5002 success removes just this row from the
                // adapter.
                listEntity.clear();
                listEntity.add(entity);
                closeable.smoothCloseMenu();// 关闭被点击的菜单。
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    attentionFishAdapter.setSelectAll(1);
                } else {
                    attentionFishAdapter.setSelectAll(0);
                }
            }
        });

    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // page was already advanced by the previous successful response, so this fetches the next
        // page.
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Back to 1 so onSuccess treats the response as the first page and sets the empty or edit
        // state again.
        page = 1;
        httpData();
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int postion) {
        super.onItemClick(familiarRecyclerView, view, postion);
        // Any failure getting the entity or opening the page is caught and the click does nothing.
        try {
            FishSpaceEntity entity = (FishSpaceEntity) attentionFishAdapter.getData().get(postion);
            WebViewActivity.startAction(mContext, "", entity.getUrl());
        } catch (Exception e) {
        }
    }


    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int viewType) {

    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_fishing;
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_attention;
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 80dp converted to pixels for the delete button width; the height follows the row.
            int width = AppUtil.dip2px(mContext, 80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(getResources().getColor(R.color.text_color_red_1))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width).setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
            }
        }
    };


    //访问网络
    private void httpData() {
        // Request code 5001 sends the response to the list branch of onSuccess and onFail.
        AdkHttpRequest.myAttOrCollect(5001, page, 2, "4,5,6", lat, lng, mHttpUtil);
    }


    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // Both refresh indicators are stopped before parsing, so they end even if parsing throws.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            if (requestCode == 5001) {
                FishSpaceData spaceData = JSON.parseObject(data, FishSpaceData.class);
                // On the first page an empty result shows load state 1, removes the title button
                // and hides the bottom bar; otherwise the edit label is shown.
                if (page == 1) {
                    if (AppUtil.isEmpty(spaceData.getData())) {
                        setLoadLayoutState(1);
                        mTitleBarView.cancelRight1();
                        itemBtom.setVisibility(View.GONE);
                    } else {
                        mTitleBarView.setRight("编辑");
                        setLoadLayoutState(0);
                    }
                    attentionFishAdapter.addFirst(spaceData.getData());
                } else {
                    attentionFishAdapter.addMore(spaceData.getData());
                }
                // Advances page only while pages remain, e.g. currentPage 1 of totalPage 3 makes
                // page 2 and keeps load-more on; on the last page load-more is turned off, with
                // the third flag false when that page is empty.
                if (spaceData.getPage().getCurrentPage() < spaceData.getPage().getTotalPage()) {
                    page += 1;
                    setLoadMoreEnabled(page, true, true);
                } else {
                    setLoadMoreEnabled(page, false, !AppUtil.isEmpty(spaceData.getData()));
                }
                // A total of zero pages forces load state 1 whichever branch ran above.
                if (spaceData.getPage().getTotalPage() < 1) {
                    setLoadLayoutState(1);
                }

            } else if (requestCode == 5002) {
                // Removes the entities queued in listEntity, then clears the adapter's list data.
                attentionFishAdapter.remove(listEntity);
                attentionFishAdapter.clearListData();
                showToast("操作成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("解析数据出错");
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // Only list requests reset the refresh indicators; a first-page failure shows load state 2
        // and drops the title button, while a later page marks load-more as failed.
        if (requestCode == 5001) {
            mCvRefreshListRecyclerView.loadMoreComplete();
            mCvRefreshListRecyclerView.pullRefreshComplete();
            if (page == 1) {
                setLoadLayoutState(2);
                mTitleBarView.cancelRight1();
            } else {
                mCvRefreshListRecyclerView.loadMoreError();
            }
        }
        // The error message is shown for every request code, including failed removals.
        showToast(errMsg);
    }


    @Override
    @OnClick(R.id.atten_remove)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.atten_remove:
                listEntity.clear();
                // Copies the adapter's list data into listEntity so that a 5002 success removes
                // these same entities.
                listEntity.addAll(attentionFishAdapter.getListData());
                List<FishSpaceEntity> list = attentionFishAdapter.getListData();
                if (list != null) {
                    StringBuffer houseids = new StringBuffer();
                    StringBuffer housetypes = new StringBuffer();
                    // Each id and each type is followed by a comma, e.g. ids 7 and 9 give "7,9,";
                    // both strings keep the list order, so ids and types stay paired.
                    for (int i = 0; i < list.size(); i++) {
                        houseids.append(list.get(i).getRelation_id() + ",");// 以,分割
                        housetypes.append(list.get(i).getHouse_type() + ",");// 以,分割
                    }
                    String housetype = housetypes.toString();
                    String houseid = houseids.toString();
                    if (!AppUtil.isEmpty(houseid) && !AppUtil.isEmpty(housetype)) {
                        // One batch request covers all listed items; the select-all box is
                        // unchecked only when a request was sent.
                        AdkHttpRequest.removeAttOrCollect(5002, 2, housetype, houseid, mHttpUtil);
                        checkBox.setChecked(false);
                    }
                }
                break;
        }
    }

}
