/*
 * Drives the two payment SDKs. payWx builds a WeChat PayReq from server-signed fields and sends
 * it. Alipay runs the blocking PayTask.pay call on a new thread and posts the raw result string to
 * mHandler. The handler runs on the thread whose Looper was current when PayUtil was constructed.
 * It reads the result through PayResult, shows a toast, calls the listener, and broadcasts the
 * outcome under NDefine.WEB_EVENT through the activity's NotificationCenter. listener is set only
 * by Alipay, so callbacks reach whichever listener the latest Alipay call supplied.
 */
package com.pribero.aidiaoke.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.notification.NDefine;
import com.pribero.aidiaoke.util.config.NDefineStatus;

public class PayUtil {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private BaseActivity context;
    private AliPayListener listener;

    public PayUtil(BaseActivity context) {
        this.context = context;
    }

    public void payWx(WXPayEntity wxPay) {
        if (wxPay != null) {
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

            // 微信接入的appid
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            request.appId = wxPay.getAppid();
            request.partnerId = wxPay.getPartnerid();
            request.prepayId = wxPay.getPrepayid();
            request.nonceStr = wxPay.getNoncestr();
            request.timeStamp = wxPay.getTimestamp();
            // Only packageValue is fixed here; every other field comes from the server reply and
            // must match what that reply signed in sign.
            request.packageValue = "Sign=WXPay";
            request.sign = wxPay.getSign();
            msgApi.sendReq(request);
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the unparsed string returned by PayTask.pay, and PayResult
                    // supplies resultStatus from it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.aliPaySucess();
                        }
                        // Only status 9000 sends "succ". Every other status, including 8000, which
                        // means confirmation is still pending, calls aliPayFail and sends "err";
                        // the two cases differ only in their toast text.
                        context.getNotificationCenter().sendNotification(NDefine.WEB_EVENT, NDefineStatus.setNdefineEntity(4, "", "succ"));
                    } else {
                        if (listener != null) {
                            listener.aliPayFail();
                        }
                        context.getNotificationCenter().sendNotification(NDefine.WEB_EVENT, NDefineStatus.setNdefineEntity(4, "", "err"));
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void Alipay(String payInfo, AliPayListener listener) {
        this.listener = listener;
        // A null payInfo starts nothing, yet listener has already been replaced by the line above.
        if (payInfo != null) {
            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(context);
                    // pay blocks until the payment flow returns, hence the separate thread. The
                    // result goes back through mHandler so that toasts and listener calls run on
                    // the handler's thread.
                    String result = alipay.pay(payInfo);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }


    public interface AliPayListener {
        void aliPaySucess();

        void aliPayFail();

        void payType(int type);
    }

}
