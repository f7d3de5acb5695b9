// Stand-in for the Youku player SDK's player manager: no video; lifecycle calls only move the
// delegate between playing and paused. Key events are left to the caller.
package com.youku.player.base;

import android.content.res.Configuration;
import android.view.KeyEvent;

public class YoukuBasePlayerManager {

    private final MediaPlayerDelegate delegate = new MediaPlayerDelegate();

    public MediaPlayerDelegate getMediaPlayerDelegate() {
        return delegate;
    }

    public void onResume() {
    }

    public void onPause() {
        delegate.pause();
    }

    public void onDestroy() {
        delegate.pause();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Handles no key; shouldCallSuperKeyDown() then tells the caller to handle it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean shouldCallSuperKeyDown() {
        return true;
    }
}
