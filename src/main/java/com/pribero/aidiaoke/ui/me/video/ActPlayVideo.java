/*
 * Plays a video in a V4PlaySkin view through LetvNormalVideoHelper, using the Bundle passed under
 * DATA. initView reads the bundle, wires the helper's network callbacks to the skin's play
 * context, then initializes the helper with the bundle and skin. After that, the resume, pause and
 * destroy callbacks forward to the helper.
 */
package com.pribero.aidiaoke.ui.me.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.letv.skin.v4.V4PlaySkin;
import com.letv.video.utils.LetvBaseHelper;
import com.letv.video.utils.LetvNormalVideoHelper;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;

/**
 * 一边播一边看
 */

public class ActPlayVideo extends BaseActivity {

    private V4PlaySkin skin;
    private LetvNormalVideoHelper playHelper;
    private Bundle bundle;

    /**
     * Intent extra key under which callers put the playback Bundle.
     */
    public static final String DATA = "data";

    @Override
    public int setlayoutResID() {
        return R.layout.activity_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a translucent window format and keeps the screen on while this activity's window is
        // shown.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void initView() {
        isSetStatusBar = false;
        // Must run before playHelper.init, which receives bundle. A missing bundle only shows a
        // toast, and init still runs with null.
        loadDataFromIntent();

        skin = (V4PlaySkin) findViewById(R.id.videobody);
        playHelper = new LetvNormalVideoHelper();
        playHelper.setNetWorkChangeCallback(new LetvBaseHelper.NetWorkChangeCallback() {
            @Override
            public void setNetWorkViewShow() {
                // getUIPlayContext can return null, so the three flags are set only when a play
                // context exists.
                if (skin.getUIPlayContext() != null) {
                    skin.getUIPlayContext().setNativePlay(true);
                    skin.getUIPlayContext().setReturnback(false);
                    skin.getUIPlayContext().setScreenEnable(false);
                }
            }

            @Override
            public void setPlayController() {
                // Any part of the controller chain may be missing yet, so failures are ignored;
                // 2001 is the landscape resolution.
                try {
                    skin.getUIPlayContext().getPlayerController().getIsPlayerController()
                            .setScreenResolution(2001);
                    skin.getUIPlayContext().setLockFlag(true);
                } catch (final Exception e) {
                }
            }
        });
        playHelper.init(this, bundle, skin);
    }

    @Override
    protected void initEvents() {

    }

    private void loadDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getBundleExtra(DATA);
            if (bundle == null) {
                Toast.makeText(this, "请传入正确的数据", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // playHelper stays null until initView creates it, so each lifecycle hook checks it first.
        if (playHelper != null) {
            playHelper.videoViewVisibility(View.VISIBLE);
            playHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playHelper != null) {
            playHelper.onPause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playHelper != null) {
            playHelper.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
