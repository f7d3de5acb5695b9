// Stand-in for the LeCloud skin's action-live callback.
package com.letv.skin.interfacev1;

import android.view.SurfaceHolder;

import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

public interface IActionCallback {

    void switchMultLive(String liveId);

    ISplayer createPlayerCallback(SurfaceHolder holder, String path, OnPlayStateListener listener);
}
