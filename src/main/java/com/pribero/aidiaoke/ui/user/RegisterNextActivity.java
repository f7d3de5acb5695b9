/*
 * Finishes a registration, profile fill-in or recovery step by collecting a user name and a
 * password typed twice, then sending them as request 1001 along with data from earlier steps.
 * startAction packs the phone, verification code, third-party openid, login type, avatar URL,
 * prefilled nickname and userErr into the Intent. initView reads these extras before it looks up
 * the views, and initData then titles the screen by type and prefills the name. On submit,
 * register checks the input, hashes both passwords with MD5 and sends the request. onSuccess
 * parses the returned User and logs in through WebViewLogin, and the "successLogin" notification
 * closes the screen.
 */
package com.pribero.aidiaoke.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.MD5Util;
import com.pribero.aidiaoke.util.WebViewLogin;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.ClearEditText;

public class RegisterNextActivity extends BaseActivity {

    // 用户名，密码，确认密码
    private ClearEditText etUserName, etPass, etRePass;
    private Button btnSubmit;


    private String pass;
    private String userName;
    private String rePass;
    private String nickName;
    /**
     * 1, 2 or any other value; initData maps each to a different title.
     */
    private int type;      // 决定页面标题
    private String openid;
    private String oauthType;
    private String phone;
    private String code;
    private TitleBarView barView;

    private UserHttpRequest httpRequest;
    private String iconUrl;
    private String userErr = "";

    /**
     * 打开注册下一步的页面
     *
     * @param type       页面类型
     * @param nickName   预填的用户名
     * @param openid     第三方登录号openid,用户注册的时候需要传递
     * @param oauthType  第三方登录类型
     */
    public static void startAction(Context context, int type, String phone, String openid, String oauthType, String code, String nickName, String iconUrl, String userErr) {
        Intent it = new Intent(context, RegisterNextActivity.class);
        // These extra keys differ from the parameter names, and getIntentData must read exactly
        // the same keys.
        it.putExtra("verifyType", type);
        it.putExtra("verifyNickName", nickName);
        it.putExtra("openId", openid);
        it.putExtra("userOauthType", oauthType);
        it.putExtra("mobileCode", code);
        it.putExtra("phone", phone);
        it.putExtra("userImage", iconUrl);
        it.putExtra("userErr", userErr);

        context.startActivity(it);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_register_next;
    }

    @Override
    public void initView() {

        // Runs before the views are looked up, so type, nickName and the other fields are set by
        // the time initData reads them.
        getIntentData();

        etUserName = (ClearEditText) findViewById(R.id.register_username);
        etPass = (ClearEditText) findViewById(R.id.register_pass);
        etRePass = (ClearEditText) findViewById(R.id.register_repass);

        btnSubmit = (Button) findViewById(R.id.register_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        getNotificationCenter().removeObserver(this);
        // Removes any earlier registration of this activity, then subscribes loginSuccess to the
        // "successLogin" notification.
        getNotificationCenter().addObserver(this, "successLogin", "loginSuccess");
    }

    public void loginSuccess(Object object) {
        finish();
    }


    @Override
    public void initData() {
        barView = new TitleBarView(mBaseActivity);
        // 1 gives "完善资料" and 2 gives "找回密码"; any other value, including the default 0, gives "注册".
        if (type == 1) {
            barView.setTitle("完善资料");
        } else if (type == 2) {
            barView.setTitle("找回密码");
        } else {
            barView.setTitle("注册");
        }
        // A non-empty nickname passed in becomes the default user name, which the user can still
        // edit.
        if (!AppUtil.isEmpty(nickName)) {
            etUserName.setText(nickName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getNotificationCenter().removeObserver(this);
    }

    private void getIntentData() {
        Intent it = getIntent();
        type = it.getIntExtra("verifyType", 0);
        nickName = it.getStringExtra("verifyNickName");
        openid = it.getStringExtra("openId");
        oauthType = it.getStringExtra("userOauthType");
        phone = it.getStringExtra("phone");
        code = it.getStringExtra("mobileCode");
        iconUrl = it.getStringExtra("userImage");
        userErr = it.getStringExtra("userErr");
    }

    /**
     * 注册
     */
    private void register() {

        userName = etUserName.getText().toString().trim();
        // Both password fields are trimmed before the checks, so "  abc123 " counts as 6
        // characters and passes.
        pass = etPass.getText().toString().trim() + "";
        rePass = etRePass.getText().toString().trim();
        // The request receives "" instead of null when no openid or avatar URL was passed.
        if (openid == null) openid = "";
        if (iconUrl == null) iconUrl = "";

        if (AppUtil.isEmpty(userName)) {
            showToast("请输入用户名");
            return;
        }

        // Length bounds: 5 characters fail, 6 and 24 pass, and 25 fails.
        if (AppUtil.isEmpty(pass) || pass.length() < 6 || pass.length() > 24) {
            showToast("请输入6到24位数密码");
            return;
        }

        if (AppUtil.isEmpty(rePass)) {
            showToast("请再次输入密码");
            return;
        }

        if (!pass.equals(rePass)) {
            showToast("两次输入的密码不一致，请重新确认");
            return;
        }

        showLoadingDialog();
        // Both passwords are sent as MD5 hashes, computed only after the equality check; phone and
        // code come from the extras.
        UserHttpRequest.register(1001, userName, phone, MD5Util.GetMD5Code(pass), MD5Util.GetMD5Code(rePass), code, openid, oauthType, iconUrl, userErr, mHttpUtil);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == btnSubmit.getId()) {
            register();
        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        dismissLoadingDialog();
        switch (requestCode) {
            case 1001:
                try {
                    // The success toast is shown before parsing, so a reply that does not parse as
                    // a User shows it, then the error toast, and no login happens.
                    showToast("注册成功");
                    User user = JSONObject.parseObject(data, User.class);
                    // The parsed User is passed to WebViewLogin with 0 as the first argument.
                    WebViewLogin.getInstance(this).login(0, user);
                } catch (Exception e) {
                    showToast("数据解析错误");
                }
                break;
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        // For any request code, this hides the loading dialog and shows errMsg.
        dismissLoadingDialog();
        showToast(errMsg);
    }
}
