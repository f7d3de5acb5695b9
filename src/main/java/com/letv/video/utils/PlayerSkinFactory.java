package com.letv.video.utils;

import com.letv.skin.interfacev1.IActionCallback;
import com.letv.skin.utils.UIPlayContext;
import com.letv.skin.v4.V4PlaySkin;

/**
 * 播放器皮肤设置
 */
public class PlayerSkinFactory {

    /**
     * @param skinBuildType 1 点播, 2 缓存播放 (plays a local file), 3 互动直播, 0 默认
     */
    public static void initPlaySkin(V4PlaySkin skin, int skinBuildType) {
        UIPlayContext uiPlayContext = skin.getUIPlayContext();
        if (uiPlayContext != null) {
            // Only type 2 plays natively. Every other value, including unknown ones, turns native
            // play off.
            uiPlayContext.setNativePlay(skinBuildType == 2);
        }
    }

    /**
     * 互动直播皮肤. The skin has no signal list to offer here, so the callback is not used.
     */
    public static void initActionLivePlaySkin(V4PlaySkin skin, int skinBuildType, String actionId,
                                              IActionCallback callback) {
        // actionId and callback are not read; the skin is set up as for any other type.
        initPlaySkin(skin, skinBuildType);
    }
}
