/*
 * Shows a swipeable list of generated text rows of the form "item:Name<n>". Every way of getting
 * data appends a random batch from getDatas to mDataList and then notifies listDataAdapter. These
 * are the first load 5 seconds after initData, a pull refresh, a tap on the load layout and
 * load-more after 2 seconds. Each row's right-hand swipe menu holds one delete item, and tapping
 * it only shows a toast with the row's adapter position.
 */
package com.pribero.aidiaoke.ui.me.msg;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.swipe.Closeable;
import com.pribero.frefreshrecyclerview.swipe.OnSwipeMenuItemClickListener;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenu;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ActMsg extends BaseListActivity<String> {


    private TitleBarView mTitleBar;

    @Override
    public int setlayoutResID() {
        return R.layout.act_base_list;
    }

    @Override
    public void initData() {
        super.initData();
        // The Handler is bound to the looper of the thread that calls initData, so the batch is
        // added there after a 5000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataList.addAll(getDatas());
                listDataAdapter.notifyDataSetChanged();
                setLoadLayoutState(0);
            }
        }, 5000);
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_view_linear;
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        // Rows are plain strings, so the cast matches what getDatas puts into mDataList.
        String text = (String) bean;
        holder.setText(R.id.tv_txt, text);
    }

    /**
     * Builds a batch whose numbering continues from the current list size. With 12 rows and size
     * 3, it yields item:Name12, item:Name13 and item:Name14.
     */
    private List<String> getDatas() {
        List<String> tempDatas = new ArrayList<>();
        int curMaxData = mDataList.size();
        // Math.random() is in [0, 1), so size ranges from 0 to 9, and an empty batch can occur.
        int size = (int) (Math.random() * 10);
        Log.e("============", "===========>" + size);
        for (int i = 0; i < size; i++) {
            String userInfoEntity = "item:Name" + (curMaxData + i);
            tempDatas.add(userInfoEntity);
        }
        return tempDatas;
    }

    @Override
    protected void initEvents() {
        // The swipe click gets the adapter position of the row whose menu was tapped, but it
        // neither removes nor changes any data.
        mFamiliarRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {

            /**
             * Item's click.
             *
             * @param closeable       closeable. 关闭对象。
             * @param adapterPosition adapterPosition. 这个菜单对应的在Adapter中position。
             * @param menuPosition    menuPosition. 菜单在集合中的position。
             * @param direction       菜单所在的方向。
             */
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                showToast("=======" + adapterPosition);
            }

        });
    }

    @Override
    public void initView() {
        super.initView();
        setLoadMoreEnabled(0, true, true);
        mTitleBar = new TitleBarView(mBaseActivity);
        mTitleBar.setTitle("消息列表");
        setLoadLayout();

        // The creator must be set before rows are swiped, because it builds each menu when the
        // menu opens.
        mFamiliarRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // Tapping the load layout takes the same path as a pull refresh: it appends a batch,
        // notifies the adapter and sets the load state.
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataList.addAll(getDatas());
                listDataAdapter.notifyDataSetChanged();
                setLoadLayoutState(0);
            }
        });

    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        /**
         * Create menu when open.
         *
         * @param swipeLeftMenu  LeftMenu. 列左侧菜单。
         * @param swipeRightMenu RightMenu. 列右侧菜单。
         * @param viewType       viewType. 当前列的type。
         */
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // getDimensionPixelSize turns the dimension into whole pixels, so the menu item has a
            // fixed width. MATCH_PARENT makes it as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.margin_48);

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.bg_home_msg_shape)// 背景
                    .setImage(R.mipmap.ic_launcher)
                    .setText("删除")
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the right menu gets an item, so swiping the other way shows no menu.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // A refresh appends to the existing rows without clearing them, so row numbers keep rising
        // across refreshes.
        mDataList.addAll(getDatas());
        listDataAdapter.notifyDataSetChanged();
        setLoadLayoutState(0);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // After 2000 ms a batch is appended. Then loadMoreComplete ends the load-more state so the
        // list can ask for more again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataList.addAll(getDatas());
                listDataAdapter.notifyDataSetChanged();
                mCvRefreshListRecyclerView.loadMoreComplete();
            }
        }, 2000);
    }
}
