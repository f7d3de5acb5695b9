/*
 * One screen edits either the cached user's username (type 0) or QQ number (type 1). Save trims
 * the text and, if it is not empty, sends a modify request with code 2020 or 2023. A non-empty
 * reply is shown as a toast; the typed value is then written into the cached user, saved and the
 * screen closes.
 */
package com.pribero.aidiaoke.ui.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.ClearEditText;

public class ActEditUserNick extends BaseActivity {

    private ClearEditText mEtNickName;
    private TitleBarView mTitleBar;
    private String nickName;
    /**
     * Read from the "title" extra; values other than 0 and 1 leave the title, hint and save action
     * unset.
     */
    private int type = 0;
    private User userEntity;

    /**
     * type travels under the key "title", which initView reads back.
     */
    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, ActEditUserNick.class);
        intent.putExtra("title", type);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    public void initView() {
        // Expected to be non-null, since initView reads fields from it at once.
        userEntity = CacheUtil.getUser(mContext);
        type = getIntent().getIntExtra("title", 0);
        mEtNickName = (ClearEditText) findViewById(R.id.et_nick_name);
        mTitleBar = new TitleBarView(mBaseActivity);
        if (type == 0) {
            mTitleBar.setTitle("用户名");
            mEtNickName.setHint("用户名(设置后将不能修改，请谨慎填写)");
            // A null username leaves the box empty.
            mEtNickName.setText(userEntity.getUsername());
        } else if (type == 1) {
            mTitleBar.setTitle("QQ号码");
            mEtNickName.setHint("QQ");
            mEtNickName.setText(userEntity.getQq());
        }
        mTitleBar.setRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field so onSuccess stores the same trimmed text that was sent.
                nickName = mEtNickName.getText().toString().trim();
                if (type == 0) {
                    if (!TextUtils.isEmpty(nickName)) {
                        UserHttpRequest.modifyUsername(2020, nickName, mHttpUtil);
                    } else {
                        showToast("请输您的昵称");
                    }
                } else if (type == 1) {
                    if (!TextUtils.isEmpty(nickName)) {
                        // Request code 2023 routes the reply to the QQ branch of onSuccess.
                        UserHttpRequest.modifyUserQQ(2023, nickName, mHttpUtil);
                    } else {
                        showToast("请输您的QQ号码");
                    }
                }

            }
        });

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        try {
            if (requestCode == 2020) {
                // An empty reply does nothing, and the screen stays open.
                if (!TextUtils.isEmpty(data)) {
                    showToast(data);
                    // Stores the submitted text, not the server's reply.
                    userEntity.setUsername(nickName);
                    CacheUtil.saveUser(mBaseActivity, userEntity);
                    ActEditUserNick.this.finish();
                }
            } else if (requestCode == 2023) {
                if (!TextUtils.isEmpty(data)) {
                    showToast(data);
                    userEntity.setQq(nickName);
                    CacheUtil.saveUser(mBaseActivity, userEntity);
                    ActEditUserNick.this.finish();
                }

            }
        } catch (Exception e) {
            // Any exception in the success handling shows a parse error toast.
            showToast("解析数据出错");
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // The server's error message is shown as a toast.
        showToast(errMsg);
    }
}
