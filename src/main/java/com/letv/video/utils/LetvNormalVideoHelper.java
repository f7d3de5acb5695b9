package com.letv.video.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.letv.skin.v4.V4PlaySkin;
import com.letv.universal.widget.LeVideoView;

/**
 * 普通播放: puts a video view into the skin and ties its surface to LetvBaseHelper's surface
 * callback, so the player is made when the surface is created and released when it goes.
 */
public class LetvNormalVideoHelper extends LetvBaseHelper {

    private LeVideoView mVideoView;

    @Override
    public void init(Context context, Bundle bundle, V4PlaySkin skin) {
        // Set before anything else, so saved positions can be read from here on; loadLastPosition
        // returns 0 while no Context is set.
        PlayerAssistant.setContext(context);
        super.init(context, bundle, skin);
        // The same skin keeps its view. For a new skin, the old view leaves its old parent and a
        // new view is made.
        if (mVideoView == null || mVideoView.getParent() != skin) {
            if (mVideoView != null && mVideoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            }
            mVideoView = new LeVideoView(context);
            // Index 0 puts the video under the skin's other children.
            skin.addView(mVideoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // The base helper's videoView must be the view whose holder carries surfaceCallback.
        videoView = mVideoView;
        SurfaceHolder holder = mVideoView.getHolder();
        // Added anew so a surface that already exists is reported to the callback again.
        holder.removeCallback(surfaceCallback);
        holder.addCallback(surfaceCallback);
    }
}
