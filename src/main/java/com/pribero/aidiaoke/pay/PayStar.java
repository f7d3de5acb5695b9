/*
 * Starts a payment for an order. The constructor immediately sends a pay request through
 * StoreHttpRequest, using an HttpUtil that has this object as its callback listener, and the
 * server reply comes back in onSuccess. Only the 1307 branch does further work, parsing the reply
 * into WXPayEntity and passing it to PayUtil.payWx.
 */
package com.pribero.aidiaoke.pay;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.callback.OkHttpCallBackListener;
import com.pribero.aidiaoke.net.request.StoreHttpRequest;

import okhttp3.Response;

public class PayStar implements OkHttpCallBackListener {
    private BaseActivity context;
    private PayUtil payUtil;
    private PayUtil.AliPayListener listener;
    private HttpUtil mHttpUtil;

    /**
     * @param context
     * @param payType 0：微信  1：支付宝
     * @param entity
     */
    public PayStar(BaseActivity context, int payType, PayOrderEntity entity, PayUtil.AliPayListener listener) {
        this.context = context;
        payUtil = new PayUtil(context);
        this.listener = listener;
        mHttpUtil = new HttpUtil(context, this);
        if (entity != null) {
            // payType 0 sends request code 1307 with channel "wx", and 1 sends 1306 with "ali".
            // Any other value, or a null entity, sends nothing, so no callback follows.
            if (payType == 0) {
                StoreHttpRequest.PayStart(1307, entity.getPayid(), "wx", entity.getBody(), entity.getSubject(), entity.getTotalfee(), mHttpUtil);
            } else if (payType == 1) {
                StoreHttpRequest.PayStart(1306, entity.getPayid(), "ali", entity.getBody(), entity.getSubject(), entity.getTotalfee(), mHttpUtil);
            }
        }
    }

    @Override
    public void onBefore(int requestCode) {

    }

    @Override
    public void onSuccess(int requestCode, String data) {
        switch (requestCode) {
            //支付宝
            case 1306:
                break;
            //微信
            case 1307:
                // The reply is parsed as JSON into WXPayEntity, and payWx ignores a null entity
                // through its own check.
                WXPayEntity wxPay = JSONObject.parseObject(data, WXPayEntity.class);
                payUtil.payWx(wxPay);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, String data, Response response) {

    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {

    }

    @Override
    public void onProgress(int requestCode, long currentSize, long totalSize, float progress, long networkSpeed) {

    }
}
