/*
 * Loads the full list of country phone codes in a single request, with no paging, and shows each
 * country's name. The request (code 2030) is sent from initData and again on pull refresh, and the
 * response is parsed as a JSON array of PhoneCode. Tapping a row puts the PhoneCode into the
 * result intent as the serializable extra "phone_code", sets result code 20000 and finishes.
 * Because startAction uses request code 1000, the caller must match request code 1000 and result
 * code 20000 to read the choice.
 */
package com.pribero.aidiaoke.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.model.user.PhoneCode;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;

/**
 * 获取国家号码
 */

public class ActPhoneAreaCode extends BaseListActivity<PhoneCode> {

    private ListView mListVew;
    /**
     * Passed to setResult on a selection; a back press does not set it.
     */
    public static final int RESULT_CODE = 20000;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, ActPhoneAreaCode.class);
        //注册启动之间的回调
        activity.startActivityForResult(intent, 1000);
    }

    private TitleBarView mTitleBarView;

    @Override
    public int setlayoutResID() {
        return R.layout.act_base_list;
    }

    @Override
    public void initView() {
        super.initView();
        mTitleBarView = new TitleBarView(mBaseActivity);
        mTitleBarView.setTitle("国家");
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {
        super.initData();
        // The load layout is set up before the request so that its state can be changed when the
        // response arrives.
        setLoadLayout();
        UserHttpRequest.countryPhoneCode(2030, mHttpUtil);
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        UserHttpRequest.countryPhoneCode(2030, mHttpUtil);
    }

    @Override
    public void onSuccess(int what, String result) {
        super.onSuccess(what, result);
        if (what == 2030) {
            try {
                // A parse failure or a failed cast falls into the catch, which shows the data
                // error toast and switches the layout to state 2.
                ArrayList<PhoneCode> phoneCodes = (ArrayList<PhoneCode>) JSON.parseArray(result, PhoneCode.class);
                listDataAdapter.addFirst(phoneCodes);
                setLoadLayoutState(0);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.data_err);
                setLoadLayoutState(2);
            }
        }
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object parameter, int position) {
        holder.setText(R.id.tv_area, ((PhoneCode)parameter).getCountry());
    }

    @Override
    public int setItemLayout(int parameter) {
        return R.layout.item_area;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        super.onItemClick(parent, view, position);
        //将选中的国家区号返回给调用方
        PhoneCode code = (PhoneCode) listDataAdapter.getData().get(position);
        // A null entry in the list is ignored, and the screen stays open.
        if (code != null) {
            Intent intent = new Intent();
            Bundle bundle=new Bundle();
            bundle.putSerializable("phone_code", code);
            intent.putExtras(bundle);
            setResult(RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    public void onFail(int what, String error, String result) {
        super.onFail(what, error, result);
        // The third argument, not the error code, is what the user sees.
        showToast(result);
        setLoadLayoutState(2);
    }

    @Override
    public void setDivider() {
        //设置分割线
        if (mFamiliarRecyclerView != null) {
            // The divider is skipped when the recycler view has not been created yet.
            mFamiliarRecyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
        }
    }
}
