/*
 * Lets the user type a question about one goods item and submits it with request code 1406 from
 * the title bar's "提交" button. On success it shows a toast and finishes; on failure it shows the
 * server's message and stays open.
 */
package com.pribero.aidiaoke.ui.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.net.request.StoreHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.view.TitleBarView;

public class ShopConsultSubmitActivity extends BaseActivity {

    private EditText etContent;
    private String goodsId; //商品ID
    private TitleBarView titleBarView;

    public static void startAction(Context context, String goodsId) {
        Intent intent = new Intent(context, ShopConsultSubmitActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_store_shop_consult_submit;
    }

    @Override
    public void initView() {
        etContent = (EditText) findViewById(R.id.consult_content);
        goodsId = getIntent().getStringExtra("goodsId");
        titleBarView = new TitleBarView(mBaseActivity);
        titleBarView.setTitle("我要咨询");
        titleBarView.setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed before the check, so whitespace-only text gets the prompt
                // toast instead of a request.
                String content = etContent.getText().toString().trim();
                if (!AppUtil.isEmpty(content)) {
                    // The loading dialog opened here is closed in both onSuccess and onFail.
                    showLoadingDialog();
                    StoreHttpRequest.consultSubmit(1406, goodsId, content, mHttpUtil);
                } else {
                    showToast("请输入需要咨询的内容");
                }
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // The dialog is dismissed before the request code check, so any response closes it. Only
        // 1406 finishes the screen.
        dismissLoadingDialog();
        if (requestCode == 1406) {
            showToast("提交咨询成功");
            finish();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        dismissLoadingDialog();
        showToast(errMsg);
    }
}
