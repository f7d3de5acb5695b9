// Stand-in for the WeChat SDK's API factory. There is no WeChat app or billing service: a pay
// request is answered unpaid. sendReq(PayReq) starts the app's <package>.wxapi.WXPayEntryActivity
// with the answer in Intent extras, and handleIntent() hands it to the handler's onResp as a
// PayResp with errCode -2 (cancelled), unless a test set another code with setStubPayResult.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    public static final String EXTRA_RESP_TYPE = "stub_wxapi_resp_type";
    public static final String EXTRA_RESP_ERRCODE = "stub_wxapi_resp_errcode";
    public static final String EXTRA_RESP_PREPAYID = "stub_wxapi_resp_prepayid";

    private static int stubPayResult = BaseResp.ERR_USER_CANCEL;

    public static IWXAPI createWXAPI(Context context, String appId) {
        // appId is ignored here, unlike the real factory, which binds the returned API to it.
        return new StubApi(context);
    }

    /** The errCode every later pay request gets (0 paid, -2 cancelled, -1 error). */
    public static synchronized void setStubPayResult(int errCode) {
        stubPayResult = errCode;
    }

    static synchronized int stubPayResult() {
        return stubPayResult;
    }

    private static class StubApi implements IWXAPI {

        private final Context context;

        StubApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only a PayReq is answered here; the real SDK also sends login and sharing requests.
            if (!(req instanceof PayReq)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_RESP_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            intent.putExtra(EXTRA_RESP_ERRCODE, stubPayResult());
            intent.putExtra(EXTRA_RESP_PREPAYID, ((PayReq) req).prepayId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null
                    || intent.getIntExtra(EXTRA_RESP_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, BaseResp.ERR_USER_CANCEL);
            resp.prepayId = intent.getStringExtra(EXTRA_RESP_PREPAYID);
            handler.onResp(resp);
            return true;
        }
    }
}
