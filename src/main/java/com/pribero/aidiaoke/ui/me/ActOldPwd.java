/*
 * The first step of changing the password: the user enters the current password, which is trimmed
 * and sent as request 2039. On success the server's message is shown, NewPassActivity starts with
 * the arguments -1, null, null, 1, and this screen closes. On failure only the error message is
 * shown. The forget link opens ForgetActivity with 0 instead.
 */
package com.pribero.aidiaoke.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.ui.user.ForgetActivity;
import com.pribero.aidiaoke.ui.user.NewPassActivity;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.ClearEditText;

/**
 * 原密码
 */

public class ActOldPwd extends BaseActivity {

    private Button mTvNext;
    private ClearEditText mEtPwd;
    private TextView mTvForget;
    private TitleBarView mTitleView;

    @Override
    public int setlayoutResID() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        mTitleView = new TitleBarView(mBaseActivity);
        mTitleView.setTitle("修改密码");
        mEtPwd = (ClearEditText) findViewById(R.id.login_pass);
        mTvForget = (TextView) findViewById(R.id.tv_forget);
        mTvNext = (Button) findViewById(R.id.tv_next);

        // Passing this as the listener sends both clicks to the onClick override below.
        mTvForget.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }


    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_forget:
                ForgetActivity.startAction(mBaseActivity, 0);
                break;
            case R.id.tv_next:
                // Empty or whitespace-only input is rejected here with a toast, and no request is
                // sent.
                if (!TextUtils.isEmpty(mEtPwd.getText().toString().trim())) {
                    validateOldPwd();
                } else {
                    showToast("请输入密码");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验用户旧密码
     */
    private void validateOldPwd() {
        // The text is read and trimmed again here rather than passed in; code 2039 matches the
        // check in onSuccess.
        UserHttpRequest.validateOldPwd(2039, mEtPwd.getText().toString().trim(), mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        if (requestCode == 2039) {
            showToast(data);
            // Finishing after the launch removes this screen from the back stack, so going back
            // from the next screen skips this step.
            NewPassActivity.startActicon(mBaseActivity, -1, null, null, 1);
            finish();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        showToast(errMsg);
    }

}
