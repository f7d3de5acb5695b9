/*
 * Receives the WeChat payment result after the SDK hands back this activity's intent. initView and
 * onNewIntent both send the intent to handleIntent, which calls onReq or onResp on this handler.
 * For a pay response, onResp shows a toast and sends a "webEvent" notification with "succ" or
 * "err". The activity then always closes.
 */
package com.pribero.aidiaoke.wxapi;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.config.NDefineStatus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	@Override
	public int setlayoutResID() {
		return R.layout.activity_pay_result;
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The API object is made here, so onNewIntent relies on initView having run first.
        api.handleIntent(getIntent(), this);
	}
	
    private static final String TAG = "com.pribero.aidiaoke.WXPayEntryActivity";

	private IWXAPI api;
	private TextView tx;



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is stored so that later getIntent calls see the latest payment result,
		// and not the one that first started the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.d(TAG, "errCode = " + resp.errCode);


		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			// In the WeChat SDK, 0 means success and -2 means the user cancelled. Every other code
			// is reported as a failure, and both cancel and failure send "err".
			if (resp.errCode == 0){
				showToast( "支付成功");
				getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(4, "", "succ"));
			}else if (resp.errCode == -2){
				showToast( "取消支付");
				getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(4, "", "err"));
			} else{
				showToast( "支付失败");
				getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(4, "", "err"));
			}
		}
		// Runs for every response type, so the activity closes even when the response is not a
		// payment.
		finish();
	}
}
