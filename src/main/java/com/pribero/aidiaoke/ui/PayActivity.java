/*
 * Shows an order's title, prompt and amount from a JSON extra and lets the user pay through one of
 * three radio choices. startAction puts the order JSON and an event string into the intent, and
 * initView parses that JSON into orderEntity and fills the text views. The confirm click either
 * sends a payment start request tagged 1306 or 1307 through mHttpUtil, whose reply arrives in
 * onSuccess or onFail, or opens the order's cmb URL in a web view and posts "payPlatform".
 * onSuccess passes the reply to PayUtil for the matching channel and closes the screen; both back
 * paths post an "err" webEvent before finishing.
 */
package com.pribero.aidiaoke.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.net.request.StoreHttpRequest;
import com.pribero.aidiaoke.pay.PayOrderEntity;
import com.pribero.aidiaoke.pay.PayUtil;
import com.pribero.aidiaoke.pay.WXPayEntity;
import com.pribero.aidiaoke.util.config.NDefineStatus;
import com.pribero.aidiaoke.view.TitleBarView;

/**
 * 支付宝，微信在线支付
 */

public class PayActivity extends BaseActivity {
    @Bind(R.id.wallt_pay_type)
    RadioGroup walltPayType;
    @Bind(R.id.wallt_pay_wx)
    RadioButton walltPayWx;
    @Bind(R.id.wallt_pay_ali)
    RadioButton walltPayAli;
    @Bind(R.id.wallt_pay_yiwangtong)
    RadioButton walltPayYiwangtong;
    @Bind(R.id.pay_title)
    TextView txPayTitle;
    @Bind(R.id.pay_desc)
    TextView txPayDesc;
    @Bind(R.id.pay_money)
    TextView txPayMoney;
    /**
     * Created in initView with this activity and used in onSuccess to start the chosen channel's
     * payment.
     */
    private PayUtil payUtil;
    /**
     * Parsed order; stays null if parsing fails, because initView swallows the exception, and
     * onClick then reads from it.
     */
    private PayOrderEntity orderEntity;
    /**
     * Raw extras from startAction; params holds the order JSON.
     */
    private String params, event;
    private TitleBarView mTitleBarView;

    /**
     * params must be JSON whose keys match PayOrderEntity, since initView parses it into that
     * type.
     */
    public static void startAction(Context context, String params, String event) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("event", event);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        payUtil = new PayUtil(this);
        mTitleBarView = new TitleBarView(this);
        mTitleBarView.setTitle("在线支付");
        Intent intent = getIntent();
        params = intent.getStringExtra("params");
        event = intent.getStringExtra("event");
        try {
            // Any exception from parsing or from a null result is caught and ignored, leaving the
            // text views as the layout set them.
            orderEntity = JSONObject.parseObject(params, PayOrderEntity.class);
            // Appending "" turns each value into a string, so a null getter result shows as the
            // text null.
            txPayTitle.setText(orderEntity.getPayTitle() + "");
            txPayDesc.setText(orderEntity.getPrompt() + "");
            txPayMoney.setText(orderEntity.getTotalfee() + "");
        } catch (Exception e) {
        }
    }

    @Override
    protected void initEvents() {
        // The title bar's back arrow sends the same code-4 "err" entity as onBackPressed, so both
        // ways out post one webEvent.
        mTitleBarView.getBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(4, "", "err"));
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.pay_confirm)
    public void onClick() {
        // If no radio button is checked, the id is -1, no case matches and the click does nothing.
        switch (walltPayType.getCheckedRadioButtonId()) {
            case R.id.wallt_pay_wx:
                showLoadingDialog();
                // Request code 1307 tags the wx request so onSuccess can route the reply; the
                // loading dialog is dismissed in onSuccess or onFail.
                StoreHttpRequest.PayStart(1307, orderEntity.getPayid(), "wx", orderEntity.getBody(), orderEntity.getSubject(), orderEntity.getTotalfee(), mHttpUtil);
                break;
            case R.id.wallt_pay_ali:
                showLoadingDialog();
                StoreHttpRequest.PayStart(1306, orderEntity.getPayid(), "ali", orderEntity.getBody(), orderEntity.getSubject(), orderEntity.getTotalfee(), mHttpUtil);
                break;
            case R.id.wallt_pay_yiwangtong:
                // This path sends no request and shows no dialog; it opens the order's cmb URL,
                // posts payid as "payPlatform" and closes this screen.
                WebViewActivity.startAction(mContext,"",orderEntity.getCmb_url());
                getNotificationCenter().sendNotification("payPlatform",orderEntity.getPayid());
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        // Replies with any code other than 1306 or 1307 only dismiss the dialog.
        super.onSuccess(requestCode, data);
        dismissLoadingDialog();
        if (requestCode == 1306) {//ali支付
            // The ali reply string is passed on unchanged; in both branches the activity finishes
            // right after the hand-off.
            payUtil.Alipay(data, null);
            finish();
        } else if (requestCode == 1307) {//wx支付
            // The wx reply is JSON and is parsed into WXPayEntity before it is handed to PayUtil.
            WXPayEntity payEntity = JSONObject.parseObject(data, WXPayEntity.class);
            payUtil.payWx(payEntity);
            finish();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        // On failure the screen stays open with the error shown as a toast, so the user can choose
        // again.
        super.onFail(requestCode, errCode, errMsg);
        dismissLoadingDialog();
        showToast(errMsg);
    }

    @Override
    public void onBackPressed() {
        getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(4, "", "err"));
        finish();
    }

}
