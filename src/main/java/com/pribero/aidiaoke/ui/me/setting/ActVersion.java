/*
 * About screen. It sets the title bar and shows "版本V" followed by the app's version name in
 * tvVersion.
 */
package com.pribero.aidiaoke.ui.me.setting;

import android.widget.TextView;

import butterknife.Bind;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.view.TitleBarView;

public class ActVersion extends BaseActivity {

    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int setlayoutResID() {
        return R.layout.activity_version;
    }

    @Override
    public void initView() {
        // TitleBarView is built from the activity itself, where the other screens pass
        // mBaseActivity.
        TitleBarView barView = new TitleBarView(this);
        barView.setTitle("关于我们");
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {
        // Any exception from the version lookup is caught and only printed, and tvVersion keeps
        // its text from the layout.
        try {
            tvVersion.setText("版本V" + AppUtil.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
