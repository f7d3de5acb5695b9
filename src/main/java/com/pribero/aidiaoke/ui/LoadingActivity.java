/*
 * Shows a splash advertisement for five seconds, then opens the main screen. initData requests the
 * current ad with request code 2061 and at once displays any cached ad. onSuccess writes the reply
 * to ACache under "loadAd" when the image differs. onResume starts the TimeCount countdown once.
 * Tapping the timer skips ahead, while tapping the ad passes its url to
 * MainStartAction.startPushActionWeb, and each of these exits cancels the timer.
 */
package com.pribero.aidiaoke.ui;

import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.home.LoadAdEntity;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.MainStartAction;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.util.statusbar.StatusBarUtil;

public class LoadingActivity extends BaseActivity {

    @Bind(R.id.iv_av)
    SimpleDraweeView ivAv;
    @Bind(R.id.tv_time)
    TextView txTime;
    @Bind(R.id.view_need_offset)
    CoordinatorLayout mViewNeedOffset;

    private TimeCount time;
    private boolean isFrist = true;
    private LoadAdEntity cacheLoad;

    @Override
    public int setlayoutResID() {
        return R.layout.activity_loading;
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        isSetNewListener = false;
        StatusBarUtil.setTranslucentForImageView(this, 1, mViewNeedOffset);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initData() {
        AdkHttpRequest.getLoadAd(2061, AppUtil.getWidth(mBaseActivity), mHttpUtil);
        cacheLoad = CacheUtil.getLoadEntity(mBaseActivity);
        if (cacheLoad != null) {
            FrescoImgUtil.loadImage(cacheLoad.getImg(), ivAv);
        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        if (requestCode == 2061) {
            // 广告图片变化时更新缓存
            LoadAdEntity adEntity = JSONObject.parseObject(data, LoadAdEntity.class);
            // Appending "" turns a null image into the string "null", so equals cannot throw. For
            // example, a cached img of null and a new img of null compare equal and skip the
            // write.
            if (cacheLoad == null || !(cacheLoad.getImg() + "").equals(adEntity.getImg() + "")) {
                ACache.get(mContext).put("loadAd", data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //创建定时器
        if (isFrist) {
            startTimeCount();
            isFrist = false;
        }
    }

    public void startTimeCount() {
        // 5000 ms in total with 1000 ms ticks. onTick shows whole seconds by integer division, so
        // 3999 ms gives 3 and the label reads "3S", then "跳过" on the next line.
        time = new TimeCount(1000 * 5, 1000);
        time.start();
    }

    public void cancelTimeCount() {
        if (time != null) {
            time.cancel();
        }
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕执行
            MainStartAction.startAction(mBaseActivity);
            cancel();
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            txTime.setText(millisUntilFinished / 1000 + "S\n跳过");
        }
    }

    @Override
    @OnClick({R.id.iv_av, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time://计时
                cancelTimeCount();
                MainStartAction.startAction(mBaseActivity);
                finish();
                break;
            case R.id.iv_av://点击广告提示
                // With no cached ad there is no url, so the tap is ignored and the countdown keeps
                // running.
                if (cacheLoad != null) {
                    cancelTimeCount();
                    MainStartAction.startPushActionWeb(mBaseActivity, "", cacheLoad.getUrl());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from starting the main screen and calling finish after
        // the activity is already destroyed.
        cancelTimeCount();
    }

}
