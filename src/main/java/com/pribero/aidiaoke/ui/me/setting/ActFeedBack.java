/*
 * Problem-feedback form. The title bar's submit action calls validation, which reads and trims the
 * content and contact fields. If both are filled and the user is logged in, it shows a loading
 * dialog and sends the feedback request with request code 2036. onSuccess and onFail then close
 * the dialog, and only a response to that code finishes the screen. A logged-out user instead gets
 * a dialog offering to open LoginActivity.
 */
package com.pribero.aidiaoke.ui.me.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.dialog.BaseDialog;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.ClearEditText;

public class ActFeedBack extends BaseActivity {

    @Bind(R.id.tv_content)
    EditText tvContent;

    @Bind(R.id.verify_phone_phone)
    ClearEditText verifyPhonePhone;
    private TitleBarView barView;
    /**
     * Trimmed feedback text, set by validation and read by the feedback request.
     */
    private String contentStr;
    /**
     * Trimmed contact text, set by validation and read by the feedback request.
     */
    private String contectStr;

    /**
     * Starts this screen with the given type under the "web_type" extra.
     */
    public static void startAction(Context context, int type) {
        Intent i = new Intent(context, ActFeedBack.class);
        i.putExtra("web_type", type);
        context.startActivity(i);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.acitivity_problem_feedback;
    }

    @Override
    public void initView() {
        barView = new TitleBarView(mBaseActivity);
        barView.setTitle("问题反馈");
    }

    @Override
    protected void initEvents() {
        barView.setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation must run first, because it fills contentStr and contectStr, which the
                // request sends.
                if (validation()) {

                    if (isLogin()) {
                        showLoadingDialog();
                        // The request code 2036 is the value onSuccess matches to finish the
                        // screen.
                        AdkHttpRequest.feedBack(2036, contentStr, contectStr, 1, mHttpUtil, mContext);
                    } else {
                        BaseDialog.getDialog(mContext, "请登录后进行问题反馈", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "去登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(LoginActivity.class, null);
                            }
                        }).show();
                    }

                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Checks content before contact, so at most one toast appears and it names the first empty
     * field. Text made only of whitespace counts as empty after the trim.
     */
    private boolean validation() {
        boolean valid = false;
        contentStr = tvContent.getText().toString().trim();
        contectStr = verifyPhonePhone.getText().toString().trim();
        if (TextUtils.isEmpty(contentStr)) {
            showToast("请输入您要反馈的内容");
        } else if (TextUtils.isEmpty(contectStr)) {
            showToast("请输入您的联系方式");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onSuccess(int requestCode, String json) {
        super.onSuccess(requestCode, json);
        // The loading dialog is dismissed for every request code before the 2036 check.
        dismissLoadingDialog();
        if (requestCode == 2036) {
            // The response string is shown as is in the toast before the screen closes.
            showToast(json);
            finish();
        }
    }

    @Override
    public void onFail(int requestCode, String code, String error) {
        super.onFail(requestCode, code, error);
        dismissLoadingDialog();
        // Shows the error for a failed request of any code and keeps the screen open so the user
        // can retry.
        showToast(error);
    }


}
