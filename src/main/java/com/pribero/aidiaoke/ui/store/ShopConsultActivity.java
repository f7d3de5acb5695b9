/*
 * Shows a paged list of consultation questions and customer-service replies for one goods item,
 * whose id arrives as the "goodsId" extra. Every load goes through httpData with request code
 * 1405, and the page field ties the calls together. initData and pull-to-refresh reset it to 1,
 * each successful response adds its rows and advances it while more pages remain, and load-more
 * then asks for the advanced page. The title bar's right button opens ShopConsultSubmitActivity
 * for the same item.
 */
package com.pribero.aidiaoke.ui.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.model.store.ConsultData;
import com.pribero.aidiaoke.model.store.ConsultEntity;
import com.pribero.aidiaoke.net.request.StoreHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

public class ShopConsultActivity extends BaseListActivity {

    /**
     * Next page to request, starting at 1. onSuccess increments it only while the server reports
     * more pages.
     */
    private int page = 1;
    private String goodsId = ""; //商品ID

    public static void startAction(Context context, String gooodsId) {
        Intent intent = new Intent(context, ShopConsultActivity.class);
        intent.putExtra("goodsId", gooodsId);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.act_base_list;
    }

    @Override
    public void initView() {
        super.initView();
        goodsId = getIntent().getStringExtra("goodsId");
        TitleBarView titleBarView = new TitleBarView(mBaseActivity);
        titleBarView.setTitle("商品咨询");
        titleBarView.setRight("我要咨询", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopConsultSubmitActivity.startAction(mBaseActivity, goodsId);
            }
        });
        setLoadLayout();
    }

    @Override
    public void initData() {
        super.initData();
        page = 1;
        httpData();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The retry click on the load layout requests the current page again without resetting it.
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        page = 1;
        httpData();
    }

    private void httpData() {
        // Request code 1405 is how onSuccess recognises this response.
        StoreHttpRequest.consultList(1405, goodsId, page + "", mHttpUtil);
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        ConsultEntity consultEntity = (ConsultEntity) bean;
        SimpleDraweeView consultIcon = (SimpleDraweeView) holder.getView(R.id.consult_icon); //用户头像
        holder.setText(R.id.consult_name, consultEntity.getUsername());
        holder.setText(R.id.consult_time, consultEntity.getAddtime());
        holder.setText(R.id.consult_title, consultEntity.getContent());
        holder.setText(R.id.consult_reply_time, consultEntity.getReply_time());
        holder.setText(R.id.consult_content, "客服回复：" + consultEntity.getReply());
        FrescoImgUtil.loadImage(consultEntity.getAvatar(), consultIcon);
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_shop_consult;
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // Both spinners are stopped, whichever action started the request.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // Any exception in parsing or paging, for example a null pages object, is only reported by
        // the toast in the catch.
        try {
            if (requestCode == 1405) {
                ConsultData consultData = JSONObject.parseObject(data, ConsultData.class);
                setLoadLayoutState(0);
                // page still holds the number just requested, so the rows are added under their
                // own page. For example, curpage 1 of pagetotal 3 adds page 1 and sets page to 2
                // for the next load-more.
                listDataAdapter.addData(page, consultData.getData());
                if (consultData.getPages().getCurpage() < consultData.getPages().getPagetotal()) {
                    page++;
                    setLoadMoreEnabled(page, true, true);
                } else {
                    // On the last page load-more is disabled, and the third argument is true only
                    // if this page had rows.
                    setLoadMoreEnabled(page, false, !AppUtil.isEmpty(consultData.getData()));
                }

                // A page total below 1 switches the load layout to state 1 after the rows were
                // handed to the adapter.
                if (consultData.getPages().getPagetotal() < 1) {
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
        // A first-page failure switches the whole load layout to state 2. A failure on a later
        // page keeps the rows already shown and only marks load-more as failed.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }

    @Override
    public void setDivider() {
        super.setDivider();
        mFamiliarRecyclerView.setDividerHeight(25);
    }
}
