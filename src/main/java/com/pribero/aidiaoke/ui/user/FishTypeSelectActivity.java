/*
 * Lets the user choose whether to show sea fishing, freshwater fishing or both, and saves that
 * choice to the server and the local cache. initView stores the screen width and cache handle,
 * which initData then uses to size the two tiles and pre-check boxes from the cached fish type.
 * The checkbox listeners recolor each tile when it is checked or unchecked, and tapping a tile's
 * image toggles its checkbox. Confirm maps the selection to type 0, 1 or 2 and sends it only when
 * the user is logged in; the value is written to the cache only after the server answers "true".
 */
package com.pribero.aidiaoke.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.view.TitleBarView;

/**
 * 鱼类型选择活动
 */

public class FishTypeSelectActivity extends BaseActivity {

    @Bind(R.id.fish_type_sea_ck)
    CheckBox ckTypeSea;
    @Bind(R.id.fish_type_fresh_ck)
    CheckBox ckTypeFresh;
    @Bind(R.id.fish_type_fresh_item)
    FrameLayout itemTypeFresh;
    @Bind(R.id.fish_type_sea_item)
    FrameLayout itemTypeSeaItem;

    /**
     * Screen width in pixels, read in initView; setSize depends on it, so initView must run first.
     */
    private int width;

    /**
     * Holds the last confirmed selection until onSuccess writes it to the cache.
     */
    private int type;

    private ACache mACache;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, FishTypeSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_fishtype_select;
    }

    @Override
    public void initView() {
        new TitleBarView(mBaseActivity).setTitle("选择展示内容");
        width = AppUtil.getWidth(this);
        mACache = ACache.get(this);
    }

    @Override
    public void initData() {
        // Cached type 1 means sea only and 2 means freshwater only; any other value, including 0,
        // checks both.
        int fishType = CacheUtil.getFishType(this);
        setSize();
        if (fishType == 1) {
            ckTypeSea.setChecked(true);
        } else if (fishType == 2) {
            ckTypeFresh.setChecked(true);
        } else {
            ckTypeSea.setChecked(true);
            ckTypeFresh.setChecked(true);
        }
    }

    @Override
    protected void initEvents() {

        /*类型选取颜色变化监听*/
        ckTypeSea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemTypeSeaItem.setBackgroundResource(R.drawable.round_blue_bgblue);
                } else {
                    itemTypeSeaItem.setBackgroundResource(R.drawable.round_gray_bg_actbg_2dp);
                }
            }
        });
        ckTypeFresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemTypeFresh.setBackgroundResource(R.drawable.round_blue_bgblue);
                } else {
                    itemTypeFresh.setBackgroundResource(R.drawable.round_gray_bg_actbg_2dp);
                }
            }
        });
    }

    private void setSize() {
        // Two square tiles share the width minus 60dp. Example: at 1080px wide and 3px per dp,
        // 60dp is 180px, giving (1080 - 180) / 2 = 450px tiles, each with a 30px inner margin.
        int size = (width - AppUtil.dip2px(this, 60)) / 2;
        LinearLayout.LayoutParams seaParams = new LinearLayout.LayoutParams(size, size);
        LinearLayout.LayoutParams freshParams = new LinearLayout.LayoutParams(size, size);
        seaParams.rightMargin = AppUtil.dip2px(this, 10);
        freshParams.leftMargin = AppUtil.dip2px(this, 10);
        itemTypeSeaItem.setLayoutParams(seaParams);
        itemTypeFresh.setLayoutParams(freshParams);
    }

    @OnClick({R.id.fish_type_confirm, R.id.fish_type_sea_img, R.id.fish_type_fresh_img})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fish_type_confirm:
                selector();
                break;
            case R.id.fish_type_sea_img:
                // Changing the checked state also fires the listener set in initEvents, so the
                // tile color follows.
                if (ckTypeSea.isChecked()) {
                    ckTypeSea.setChecked(false);
                } else {
                    ckTypeSea.setChecked(true);
                }
                break;
            case R.id.fish_type_fresh_img:
                if (ckTypeFresh.isChecked()) {
                    ckTypeFresh.setChecked(false);
                } else {
                    ckTypeFresh.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    private void selector() {
        // Both checked gives 0, the same value initData treats as showing both.
        if (ckTypeFresh.isChecked() && ckTypeSea.isChecked()) {
            type = 0;
        } else if (ckTypeSea.isChecked()) {
            type = 1;
        } else if (ckTypeFresh.isChecked()) {
            type = 2;
        } else {
            showToast("请选择需要展示的钓鱼类型");
            return;
        }
        // A logged-out user is sent to login and nothing is saved; type keeps the new value.
        if (isLogin()) {
            showLoadingDialog();
            // Request code 0 is not checked in onSuccess, which treats any response as the result
            // of this request.
            AdkHttpRequest.putFishType(0, type, mHttpUtil);
        } else {
            startActivity(LoginActivity.class, null);
        }
    }

    @Override
    public void onSuccess(int what, String result) {
        super.onSuccess(what, result);
        dismissLoadingDialog();
        // Only a body of exactly "true" counts as saved; the type is stored as a string under
        // "fishType".
        if ("true".equals(result)) {
            mACache.put("fishType", "" + type);
            showToast("保存成功");
            finish();
        } else {
            showToast("保存失败");
        }
    }

    @Override
    public void onFail(int what, String error, String result) {
        super.onFail(what, error, result);
        dismissLoadingDialog();
        showToast(result);
    }

}
