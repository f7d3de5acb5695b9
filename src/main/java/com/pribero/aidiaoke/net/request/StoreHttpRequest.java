/*
 * Builds and sends the shop's HTTP requests: starting payment for an order, listing and submitting
 * product consultations, and checking payment status. Each static method packs its arguments into
 * query or form parameters and tags the call with the caller's request code. It then executes the
 * call through OkHttpUtils with the HttpUtil listener passed in. No state is kept between calls,
 * so the methods can be called in any order.
 */
package com.pribero.aidiaoke.net.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.config.ApiUrl;

public class StoreHttpRequest {


    public static void PayStart(int httpResultCode, String orderNo, String payway, String body, String subject, String totalfee, HttpUtil listener) {
        HttpParams param = new HttpParams();
        param.clear();
        param.put("WIDout_trade_no", orderNo);
        param.put("body", body);
        param.put("WIDsubject", subject);
        param.put("WIDtotal_fee", totalfee);
        param.put("payway", payway);
        // The order number, description, subject and total fee go out as form fields. The payment,
        // consult-submit and status calls use setLogin(true), while consultList does not.
        OkHttpUtils.post(ApiUrl.ORDER_PAYMENT).setRequestCode(httpResultCode).params(param).setLogin(true).execute(listener);
    }


    public static void consultList(int httpResultCode, String id, String page, HttpUtil listener) {
        // Page is passed as a string and sent unchanged, so the caller does any numbering or
        // paging.
        OkHttpUtils.get(ApiUrl.GOODS_CONSULT).setRequestCode(httpResultCode).params("id", id).params("page", page).execute(listener);
    }

    //商品咨询提交
    public static void consultSubmit(int httpResultCode, String id, String content, HttpUtil listener) {
        HttpParams param = new HttpParams();
        param.clear();
        param.put("id", id);
        param.put("content", content);
        OkHttpUtils.post(ApiUrl.GOODS_CONSULT_PUBLISH).setRequestCode(httpResultCode).setLogin(true).params(param).execute(listener);
    }

    //支付状态
    public static void payStatus(int httpResultCode, String payid, String payway, HttpUtil listener) {
        OkHttpUtils.get(ApiUrl.PAY_STATUS).setRequestCode(httpResultCode).params("payid", payid).params("payway", payway).setLogin(true).execute(listener);
    }


}
