// Stand-in for the Alipay SDK's PayTask: there is no Alipay service; pay() answers unpaid
// (resultStatus 6001, cancelled by the user) unless a test set another status with
// setStubResultStatus, e.g. "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String stubResultStatus = "6001";

    /**
     * The activity is ignored here. Alipay's PayTask uses it to show the payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** The resultStatus every later pay() returns; null restores "6001". */
    public static synchronized void setStubResultStatus(String status) {
        stubResultStatus = status == null ? "6001" : status;
    }

    private static synchronized String resultStatus() {
        return stubResultStatus;
    }

    /** Blocks like the real call; returns "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo) {
        String status = resultStatus();
        String memo;
        String result = "";
        if ("9000".equals(status)) {
            memo = "处理成功";
            result = orderInfo == null ? "" : orderInfo + "&success=\"true\"";
        } else if ("6001".equals(status)) {
            memo = "用户中途取消";
        } else {
            memo = "支付未完成";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
