// Stand-in for the Youku player helper: makes a player manager for the view and "starts" vid;
// nothing is played.
package com.youku.player.util;

import android.app.Activity;

import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayerView;

public class YoukuPlayerUtil {

    private final YoukuBasePlayerManager manager = new YoukuBasePlayerManager();
    private final String vid;

    public YoukuPlayerUtil(Activity activity, YoukuPlayerView playerView, String vid) {
        // activity and playerView are ignored here.
        this.vid = vid;
        manager.getMediaPlayerDelegate().start();
    }

    public YoukuBasePlayerManager basePlayerManager() {
        return manager;
    }
}
