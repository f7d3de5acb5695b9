package com.letv.video.utils;

import android.os.Bundle;

/**
 * 播放参数: the bundles LetvBaseHelper.init and PlayerFactory read.
 */
public class LetvParamsUtils {

    /** 点播 */
    public static final int PLAY_MODE_VOD = 4100;

    /**
     * 点播参数: playMode 4100 with the video's uuid and vuid. The last three arguments are
     * accepted for the callers' sake; nothing here reads them.
     */
    public static Bundle setVodParams(String uuid, String vuid, String checkCode, String payName,
                                      String userKey) {
        Bundle bundle = new Bundle();
        // playMode, uuid and vuid are the keys the readers look up. A null uuid or vuid is stored
        // as null.
        bundle.putInt("playMode", PLAY_MODE_VOD);
        bundle.putString("uuid", uuid);
        bundle.putString("vuid", vuid);
        return bundle;
    }
}
