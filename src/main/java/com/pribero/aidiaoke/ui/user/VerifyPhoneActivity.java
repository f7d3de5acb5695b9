/*
 * Runs phone verification for registration, profile completion after a third-party login, password
 * recovery or password change, chosen by the int type passed to startAction. initData relies on
 * type, which getIntentData sets in initView, so initView must run first. initData turns type into
 * a title and the verifyType string sent to the server, and register flows also load an image
 * captcha whose cookie is kept. Tapping the code button sends request 1002, which starts a
 * 60-second countdown on success. Tapping next sends request 1301. Results come back through
 * onSuccess and onFail keyed by request code and lead to RegisterNextActivity or a login through
 * WebViewLogin.
 */
package com.pribero.aidiaoke.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.BitmapCallback;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.user.PhoneCode;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.WebViewLogin;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.ClearEditText;

import okhttp3.Call;
import okhttp3.Response;

public class VerifyPhoneActivity extends BaseActivity {

    @Bind(R.id.tv_phone_code)
    TextView txCountryCode;
    @Bind(R.id.verify_phone_phone)
    ClearEditText etPhone;

    @Bind(R.id.verify_phone_code)
    ClearEditText etPhoneCode;

    @Bind(R.id.login_auth_code)
    EditText etAuthCode;//图形验证码输入框
    @Bind(R.id.login_auth)
    ImageView ivAuth;//图形验证码图片

    @Bind(R.id.verify_phone_btncode)
    TextView txCcode;

    private TitleBarView barView;
    //    注册：register  验证手机时 forgetpassword 忘记密码
    private String verifyType = "";//验证类型
    private String openid;//第三方openid
    private String oauthType;//第三方类型
    private String iconUrl;//用户第三方头像
    private String nickName;//用户第三方昵称
    private String phone;//手机号
    private String code;//验证码
    /**
     * Stays "" unless the picker returns a non-empty code, and is sent unchanged with request
     * 1002.
     */
    private String countryCode = "";//国家代码号码
    /**
     * Is "" for a normal verification and "update" after error 1041, and is passed on to
     * RegisterNextActivity.
     */
    private String userErr = "";//用户错误

    /**
     * Seconds left before the code button is enabled again; countDown sets it and the handler
     * lowers it.
     */
    private int count;

    /**
     * Comes from the int "verifyType" extra and defaults to 0, which initData treats as plain
     * registration.
     */
    private int type;

    /**
     * Holds the captcha response's Set-Cookie value without its path part and is sent with request
     * 1002; it is null if that header is missing.
     */
    private String imgCookie;


    /**
     * Is read from the input only when verifyType is "register"; otherwise it keeps its last
     * value, which starts as "".
     */
    private String oauthCode = "";//图片验证码


    private PhoneCode phoneCode;

    /**
     * @param type 1 完善资料 2 找回密码 3 修改密码 其他 注册
     */
    public static void startAction(Context context, int type, String openId, String oauthType, String nickname, String iconurl) {
        // These extra keys must match the ones read in getIntentData.
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra("verifyType", type);
        intent.putExtra("verifyNickName", nickname);
        intent.putExtra("openId", openId);
        intent.putExtra("userOauthType", oauthType);
        intent.putExtra("userImage", iconurl);
        context.startActivity(intent);
    }


    @Override
    public int setlayoutResID() {
        return R.layout.activit_user_vieify_phone;
    }

    @Override
    public void initView() {
        getIntentData();
        // Removing the observer before adding it keeps this activity from being registered twice
        // for "successLogin".
        getNotificationCenter().removeObserver(this);
        // The method name is given as a string and must match loginSuccess below.
        getNotificationCenter().addObserver(this, "successLogin", "loginSuccess");
    }

    @Override
    protected void initEvents() {

    }


    public void loginSuccess(Object bObject) {
        finish();
    }

    /**
     * 获取图形验证码
     */
    private void getAuthCode() {
        // Only success is handled, so a failed load leaves the previous image and cookie in place.
        OkHttpUtils.get(ApiUrl.USER_AUTH_CODE_REGISTER)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        ivAuth.setImageBitmap(bitmap);
                        try {
                            // A missing header makes replace throw; the catch then sets imgCookie
                            // to null. For example, "sid=42; path=/" becomes "sid=42".
                            String header = response.header("Set-Cookie");
                            imgCookie = header.replace("; path=/", "");
                        } catch (Exception e) {
                            imgCookie = null;
                        }
                        LogUtil.e("headers=======" + imgCookie);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops login notifications from reaching a destroyed activity.
        getNotificationCenter().removeObserver(this);
    }

    @Override
    public void initData() {
        barView = new TitleBarView(mBaseActivity);

        // Type 1 and any unlisted type (including the default 0) use "register" and load a
        // captcha. Types 2 and 3 both use "forgetpassword" and load no captcha.
        if (type == 1) {
            barView.setTitle("完善资料");
            verifyType = "register";
            getAuthCode();
        } else if (type == 2) {
            barView.setTitle("找回密码");
            verifyType = "forgetpassword";
        } else if (type == 3) {
            barView.setTitle("修改密码");
            verifyType = "forgetpassword";
        } else {
            barView.setTitle("注册");

            verifyType = "register";
            barView.setRight("去登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(LoginActivity.class, null, true);
                }
            });
            getAuthCode();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("verifyType", 0);
        nickName = intent.getStringExtra("verifyNickName");
        openid = intent.getStringExtra("openId");
        oauthType = intent.getStringExtra("userOauthType");
        iconUrl = intent.getStringExtra("userImage");
    }


    private void next() {
        phone = etPhone.getText().toString().trim();
        code = etPhoneCode.getText().toString().trim();

        if (AppUtil.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (AppUtil.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            showLoadingDialog();
            // Sends only the phone, the SMS code and the third-party ids; the country code and
            // image code go only with request 1002.
            UserHttpRequest.UserVerifyPhone(1301,phone, code, openid, oauthType, mHttpUtil);
        }
    }

    //倒计时
    private void countDown() {
        // Disables the button right away; the first tick is posted after 1000 ms.
        count = 60;
        txCcode.setText("(" + count + "秒后)重新获取");
        txCcode.setEnabled(false);
        txCcode.setBackgroundResource(R.drawable.round_bg_gray_gray);
        Message message = new Message();
        // The what value 100 must match the handler's case.
        message.what = 100;
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * 计时器
     */

    private Handler handler = new Handler() {
        // Each tick lowers count by one and posts the next tick. Starting at 60, the 60th tick
        // reaches 0 and re-enables the button with the blue background.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    count--;
                    if (count > 0) {
                        txCcode.setEnabled(false);
                        txCcode.setText("(" + count + "秒后)重新获取");
                        txCcode.setBackgroundResource(R.drawable.round_bg_gray_gray);
                        Message message = new Message();
                        message.what = 100;
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        txCcode.setText("重新获取");
                        txCcode.setEnabled(true);
                        txCcode.setBackgroundResource(R.drawable.round_blue_bgblue);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // The loading dialog is closed for every request code before the result is examined.
        dismissLoadingDialog();
        try {
            if (requestCode == 1301) {
                userErr = "";
                //  验证
                RegisterNextActivity.startAction(mBaseActivity, type, phone, openid, oauthType, code, nickName, iconUrl, userErr);
            } else if (requestCode == 1002) {
                showToast("获取验证码成功，请耐心等待");
                countDown();
            }
        } catch (Exception e) {
            showToast("解析数据出错");
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        dismissLoadingDialog();
        if (requestCode == 1301) {
            // For error 2004 the error message holds a User as JSON, and that user is logged in
            // directly.
            if (errCode.equals("2004")) {//绑定已存在
                try {
                    showToast("绑定成功");
                    User user = JSONObject.parseObject(errMsg, User.class);
                    //通知登录
                    WebViewLogin.getInstance(mBaseActivity).login(0, user);
                } catch (Exception e) {
                    showToast("解析数据出错");
                }

            } else if (errCode.equals("1041")) {
                // For error 1041 the flow still moves to the next screen, but with userErr set to
                // "update".
                userErr = "update";
                RegisterNextActivity.startAction(mBaseActivity, type, phone, openid, oauthType, code, nickName, iconUrl, userErr);
            } else {
                showToast(errMsg);
            }
        } else {
            // Failures of request 1002 end here with only a toast, and no countdown starts.
            showToast(errMsg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                try {
                    // A null data Intent throws here; the empty catch then leaves the country code
                    // unchanged.
                    phoneCode = (PhoneCode) data.getSerializableExtra("phone_code");
                    if (phoneCode != null) {
                        // The label always shows the returned country and code, but countryCode is
                        // replaced only when that code is non-empty.
                        if (!AppUtil.isEmpty(phoneCode.getPhoneCode())) {
                            countryCode = phoneCode.getPhoneCode();
                        }
                        txCountryCode.setText(phoneCode.getCountry() + " +" + phoneCode.getPhoneCode());
                    }
                } catch (Exception ex) {


                }

                break;
        }
    }

    @Override
    @OnClick({R.id.tv_phone_code, R.id.login_auth_refresh, R.id.verify_phone_btncode, R.id.verify_phone_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_code:
                com.pribero.aidiaoke.ui.user.ActPhoneAreaCode.startAction(mBaseActivity);
                break;
            case R.id.login_auth_refresh:
                getAuthCode();
                break;
            case R.id.verify_phone_btncode:
                // Only register flows read the image code; the forgetpassword flows send whatever
                // oauthCode already holds.
                if (verifyType.equals("register")) {
                    oauthCode = etAuthCode.getText().toString().trim();
                }
                // The phone is checked before the image code, so a missing phone is reported
                // first.
                if (AppUtil.isEmpty(etPhone.getText().toString().trim())) {
                    showToast("请输入手机号码");
                    return;
                }
                if (verifyType.equals("register") && AppUtil.isEmpty(oauthCode)) {
                    showToast("请输入图片验证码");
                    return;
                }
                phone = etPhone.getText().toString().trim();
                showLoadingDialog();
                UserHttpRequest.UserVerifyCode(1002, verifyType, phone, openid, oauthType, "" + countryCode, oauthCode, imgCookie, mHttpUtil);
                break;
            case R.id.verify_phone_next:
                next();
                break;
        }
    }
}
