/*
 * Settings screen. initView reads the "msg_setting" value from ACache to set the push switch.
 * initEvents then attaches a listener that pauses or resumes MiPush and saves the new value.
 * initData fills in the image cache size after a short delay, and onResume shows the logout button
 * only for a logged-in user. One onClick, bound by the generated binder, handles clearing the
 * cache, feedback, rating, contact, version and logout.
 */
package com.pribero.aidiaoke.ui.me.setting;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.FileSizeUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.config.NDefineStatus;
import com.pribero.aidiaoke.util.dialog.BaseDialog;
import com.pribero.aidiaoke.util.file.BaseFileUtils;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.webview.WebViewSettings;
import com.pribero.switchbutton.SwitchButton;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 设置
 */

public class ActSetting extends BaseActivity {
    @Bind(R.id.tv_file_size)
    TextView tvFileSize;
    @Bind(R.id.rl_file_size)
    RelativeLayout rlFileSize;
    @Bind(R.id.sw_msg)
    SwitchButton swMsg;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.rl_high_praise)
    RelativeLayout rlHighPraise;
    @Bind(R.id.rl_contact)
    RelativeLayout rlContact;
    @Bind(R.id.rl_version)
    RelativeLayout rlVersion;
    @Bind(R.id.btn_logout)
    TextView btnLogout;
    private TitleBarView mTitleBar;
    private User userEntity;
    /**
     * Holds "YES" or "NO" as saved under "msg_setting". The "NO" default is overwritten by the
     * cache read in initView.
     */
    private String isCheckedInt = "NO";

    @Override
    public int setlayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        mTitleBar = new TitleBarView(mBaseActivity);
        mTitleBar.setTitle("设置");
        isCheckedInt = ACache.get(mContext).getAsString("msg_setting");
        // Only the exact string "NO" turns the switch off. Any other value, including null when
        // nothing has been saved yet, turns it on.
        if ("NO".equals(isCheckedInt)) {
            swMsg.setChecked(false);
        } else {
            swMsg.setChecked(true);
        }
    }

    @Override
    protected void initEvents() {
        // The listener is attached in initEvents, apart from the setChecked calls in initView. So,
        // if initView runs first, restoring the saved state does not itself pause or resume push.
        swMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {   //开启接收消息
                    isCheckedInt = "YES";
                    MiPushClient.resumePush(mContext, null);
                } else {    //关闭接收消息
                    isCheckedInt = "NO";
                    MiPushClient.pausePush(mContext, null);
                }
                // The value is saved after every toggle, so the next initView restores the same
                // switch state.
                ACache.get(mContext).put("msg_setting", isCheckedInt);
            }
        });
    }

    @Override
    public void initData() {
        // The size is computed 200 ms later on the Handler's looper, and tvFileSize is filled in
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //计算缓存大小
                long size = FileSizeUtil.getAutoFileOrFilesSizeForLong(BaseFileUtils.getImageCachePath(mContext));
                LogUtil.e("size=====", size + "");
                // A size of 0 or less shows the no-cache text instead of a formatted size.
                if (size > 0) {
                    tvFileSize.setText(FileSizeUtil.FormetFileSize(size));
                } else {
                    tvFileSize.setText("暂无缓存");
                }
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called from the lifecycle and also directly after logout, so the button's visibility
        // always follows the current login state.
        if (isLogin()) {
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_file_size, R.id.rl_feedback, R.id.rl_high_praise, R.id.rl_contact, R.id.rl_version, R.id.btn_logout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_file_size:
                //清理缓存
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewSettings.clearWebViewCache(mBaseActivity);
                        Fresco.getImagePipeline().clearCaches();
                        ImageLoader.getInstance().clearDiskCache();
                        ImageLoader.getInstance().clearMemoryCache();
                        tvFileSize.setText("暂无缓存");
                    }
                }, 200);
                break;
            case R.id.rl_feedback:
                //问题反馈
                //判断有没登录 有就进入   没有就是登录
                if (isLogin()) {
                    startActivity(ActFeedBack.class, null);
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
                break;
            case R.id.rl_high_praise:
                AppUtil.highPraise(mContext);
                break;
            case R.id.rl_contact:
                WebViewActivity.startAction(mContext, "联系我们", "https://app.example/v1.0/app/contact/index.html");
                break;
            case R.id.rl_version:
                startActivity(ActVersion.class, null);
                break;
            case R.id.btn_logout:
                //注销用户
                if (isLogin()) {
                    AppUtil.loginOut(mBaseActivity);
                    // Broadcasts a "webEvent" notification carrying the logout_success entity so
                    // listeners elsewhere can react to the logout.
                    getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(1, "logout_success", "0"));
                    // Calling onResume again hides the logout button now that isLogin is false.
                    onResume();
                }
                break;
        }
    }

}
