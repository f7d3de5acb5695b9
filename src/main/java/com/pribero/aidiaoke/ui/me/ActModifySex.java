/*
 * Lets the user pick a sex, sends it to the server and caches it locally. initView reads the
 * cached user and its sex. initData checks the matching radio button before it attaches the
 * listener, so that first check sends no request. Each later change sets sex to 0 for the man
 * button or 1 for the woman button, updates the user and sends request 2021. onSuccess shows the
 * reply, saves the user to the cache and closes the screen.
 */
package com.pribero.aidiaoke.ui.me;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.view.TitleBarView;

/**
 * 性别设置
 */

public class ActModifySex extends BaseActivity{

    @Bind(R.id.sex_man)
    RadioButton sexMan;
    @Bind(R.id.sex_woman)
    RadioButton sexWoman;
    @Bind(R.id.sex_group)
    RadioGroup sexGroup;
    private TitleBarView mTitleBar;
    private User userEntity;

    private int sex;

    @Override
    public int setlayoutResID() {
        return R.layout.activity_modify_sex;
    }

    @Override
    public void initView() {
        mTitleBar = new TitleBarView(mBaseActivity);
        mTitleBar.setTitle("选择性别");


        userEntity = CacheUtil.getUser(mContext);
        sex = userEntity.getSex();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initData() {
        // Any value other than 1, including 0, shows the man button checked.
        if (sex == 1) {
            sexWoman.setChecked(true);
        } else {
            sexMan.setChecked(true);
        }
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the man button's id is taken as woman and gives sex 1.
                if (checkedId == sexMan.getId()) {
                    sex = 0;
                    sexMan.setChecked(true);
                } else {
                    sex = 1;
                    sexWoman.setChecked(true);
                }
                if (userEntity != null) {
                    userEntity.setSex(sex);
                    // Code 2021 links the reply to onSuccess, and the cache is written only there,
                    // after the server accepts the change.
                    UserHttpRequest.modifyUserSex(2021,sex, mHttpUtil);
                }
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // The chosen sex is set again before saving, and the screen closes only after a successful
        // reply.
        if (requestCode == 2021){
            showToast(data);
            if (userEntity != null) {
                userEntity.setSex(sex);
                CacheUtil.saveUser(mBaseActivity, userEntity);
            }
            finish();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // The screen stays open and the cached user keeps the old sex, though userEntity in memory
        // already holds the new value.
        showToast(errMsg);
    }
}
