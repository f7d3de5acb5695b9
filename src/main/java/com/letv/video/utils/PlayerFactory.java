package com.letv.video.utils;

import android.os.Bundle;
import android.view.Surface;

import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

/**
 * 创建播放器
 */
public class PlayerFactory {

    /**
     * A player for the launch bundle (playMode, uuid, vuid...), reporting to the listener and
     * drawing on the surface.
     */
    public static ISplayer createOnePlayer(PlayContext playContext, Bundle bundle,
                                           OnPlayStateListener listener, Surface surface) {
        LetvPlayer player = new LetvPlayer(playContext, bundle, listener);
        // The launch bundle is given again as parameters under the player's own id, after
        // construction.
        player.setParameter(player.getPlayerId(), bundle);
        // The display is set last, after the parameters.
        player.setDisplay(surface);
        return player;
    }
}
