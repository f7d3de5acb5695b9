/*
 * Lets the user either set a new password after a forgotten-password check or change the current
 * one, depending on the "forgetType" extra. startActicon packs the mode, account and verification
 * code into the Intent, and getintentData reads them back and retitles the screen. The submit
 * button sends the user to modifyPwd when forgetType is 1, or to update otherwise. Both check the
 * two fields, show a loading dialog and send a request whose code, 1306 or 2040, lets onSuccess
 * parse the returned User and log in through WebViewLogin. The screen closes itself when the
 * "successLogin" notification arrives.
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
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.WebViewLogin;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.ClearEditText;

/**
 * 设置新密码或修改密码
 */
public class NewPassActivity extends BaseActivity {

    private TitleBarView mTitleBarView;
    private ClearEditText etPass;
    private ClearEditText etRepass;
    private Button btnSubmit;

    /**
     * update uses this to pick the endpoint: 1 uses the email URL, and any other value uses the
     * phone URL; mobile carries the account in both cases.
     */
    private int type;
    private String mobile;
    private String authcode;

    /**
     * A value of 1 switches the screen to a password change through modifyPwd; 0, the default when
     * the extra is absent, means a reset through update.
     */
    private int forget_type;

    /**
     * The keys here must match the ones read in getintentData; note that forget_type travels as
     * "forgetType".
     */
    public static void startActicon(Context context, int type, String mobile, String authcode,int forget_type) {
        Intent it = new Intent(context, NewPassActivity.class);
        it.putExtra("type", type);
        it.putExtra("mobile", mobile);
        it.putExtra("authcode", authcode);
        it.putExtra("forgetType",forget_type);
        context.startActivity(it);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_user_newpass;
    }

    @Override
    public void initView() {
        mTitleBarView = new TitleBarView(mBaseActivity);

        etPass = (ClearEditText) findViewById(R.id.newpass_pass);
        etRepass = (ClearEditText) findViewById(R.id.newpass_repass);
        btnSubmit = (Button) findViewById(R.id.newpass_submit);
        // The activity itself is the click listener; onClick tells the submit button apart by its
        // view id.
        btnSubmit.setOnClickListener(mBaseActivity);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {
        getintentData();
        // Removes any earlier registration of this activity, then subscribes loginSuccess to the
        // "successLogin" notification.
        getNotificationCenter().removeObserver(this);
        getNotificationCenter().addObserver(this, "successLogin", "loginSuccess");
    }

    public void loginSuccess(Object object) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getNotificationCenter().removeObserver(this);
    }

    /**
     * 获取传过来的值
     */
    private void getintentData() {
        Intent it = getIntent();
        // Missing extras default to 0, which selects the reset flow and the phone endpoint.
        type = it.getIntExtra("type", 0);
        mobile = it.getStringExtra("mobile");
        authcode = it.getStringExtra("authcode");
        forget_type = it.getIntExtra("forgetType",0);
        // This uses mTitleBarView and btnSubmit, so it must run after initView has created them.
        if (forget_type == 1) {
            mTitleBarView.setTitle("修改密码");
            btnSubmit.setText("提交");
        } else {
            mTitleBarView.setTitle("设置新密码");
        }
    }

    /**
     * 忘记密码后设置新密码，type 为 1 时走邮箱接口，否则走手机接口
     */
    private void update() {
        String pass = etPass.getText().toString();
        String epass = etRepass.getText().toString();
        // The length is counted on the untrimmed text: 5 characters fail, 6 to 24 pass, and 25
        // fail.
        if (AppUtil.isEmpty(pass) || pass.length() < 6 || pass.length() > 24) {
            showToast("请输入6到24位数密码");
            return;
        }
        if (!pass.equals(epass)) {
            showToast("两次输入的密码不一致");
            return;
        }
        showLoadingDialog();
        if (type == 1) {
            // Both password fields are sent, together with the code from the verification step;
            // request code 1306 routes the reply in onSuccess.
            UserHttpRequest.updatePass(1306, ApiUrl.USER_FORGET_UPDATE_EMAIL, mobile, pass, epass, authcode, mHttpUtil);
        } else {
            UserHttpRequest.updatePass(1306, ApiUrl.USER_FORGET_UPDATE_PHONE, mobile, pass, epass, authcode, mHttpUtil);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == btnSubmit.getId()) {
            if (forget_type == 1) {
                modifyPwd();
            } else {
                update();
            }

        }
    }


    /**
     * 修改密码
     */
    private void modifyPwd() {

        String newPass = etPass.getText().toString();
        String againPass = etRepass.getText().toString();

        if (AppUtil.isEmpty(newPass) || newPass.length() < 6 || newPass.length() > 24) {
            showToast("请输入6到24位数密码");
            return;
        }
        if (!newPass.equals(againPass)) {
            showToast("两次输入的密码不一致");
            return;
        }
        showLoadingDialog();
        // Code 2040 shares the 1306 success path, so a password change also ends in a login with
        // the returned User.
        UserHttpRequest.modifyPwd(2040, newPass, againPass, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        dismissLoadingDialog();
        switch (requestCode) {
            case 1306:
            case 2040:
                try {
                    // If data does not parse as a User, the catch shows an error toast and no
                    // login happens.
                    User user = JSONObject.parseObject(data, User.class);
                    showToast("设置密码成功");
                    WebViewLogin.getInstance(mBaseActivity).login(0, user);
                } catch (Exception e) {
                    showToast("解析数据出错");
                }
                break;
        }

    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        dismissLoadingDialog();
        // Failures of both requests end here: the dialog is hidden and errMsg is shown as given.
        showToast(errMsg);
    }
}
