package com.letv.video.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.lecloud.entity.LiveStatus;
import com.lecloud.entity.LiveStatusCallback;
import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

/**
 * 播放辅助: remembers where each video was left (SharedPreferences "letv_play_position", key
 * uuid_vuid) and builds action-live players.
 */
public class PlayerAssistant {

    private static final String PREFS = "letv_play_position";
    /** Set by LetvNormalVideoHelper.init, because loadLastPosition gets no Context. */
    private static Context sContext;

    static void setContext(Context context) {
        if (context != null) {
            // The given context is used when it has no application context.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static String key(String uuid, String vuid) {
        // Example: uuid "a1" and vuid "b2" give "a1_b2". A null part is written as "null".
        return uuid + "_" + vuid;
    }

    /** 上次播放位置 (ms), 0 if none was saved. */
    public static long loadLastPosition(PlayContext playContext, String uuid, String vuid) {
        // Before any setContext, every video starts at 0. playContext is not read.
        if (sContext == null) {
            return 0;
        }
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key(uuid, vuid), 0);
    }

    /** 保存播放位置 (ms) and the definition it was played at. */
    public static void saveLastPosition(Context context, String uuid, String vuid, int position,
                                        String definitionType) {
        setContext(context);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // The int position is widened to long, so it matches getLong in loadLastPosition.
        editor.putLong(key(uuid, vuid), position);
        // The definition is stored beside the position, under the key plus "_rate".
        editor.putString(key(uuid, vuid) + "_rate", definitionType);
        editor.apply();
    }

    /** 互动直播播放器 for the skin's signal. */
    public static ISplayer createActionLivePlayer(Context context, SurfaceHolder holder, String path,
                                                  OnPlayStateListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("playMode", 4102);
        bundle.putString("path", path);
        LetvPlayer player = new LetvPlayer(new PlayContext(context), bundle, listener);
        // A null holder gives the player a null display.
        player.setDisplay(holder != null ? holder.getSurface() : null);
        player.setDataSource(path);
        return player;
    }

    /**
     * 查询互动直播状态, asked when playback ends. Only an action live has one: its signal has
     * ended. Other players get no answer.
     */
    public static void checkActionLiveStatus(ISplayer player, LiveStatusCallback callback) {
        // A player whose context is not a PlayContext has no action info, so no callback is made.
        if (player == null || callback == null || !(player.getPlayContext() instanceof PlayContext)) {
            return;
        }
        // Players without action info get no callback at all, not a failure.
        if (((PlayContext) player.getPlayContext()).getActionInfo() != null) {
            callback.onSuccess(new LiveStatus("end"));
        }
    }
}
