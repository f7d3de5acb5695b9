// Stand-in for the LeCloud SDK's PlayerParamsHelper: nothing is rendered, so a view size change
// needs no work.
package com.letv.universal.play.util;

import com.letv.universal.iplay.ISplayer;

public class PlayerParamsHelper {

    public static void setViewSizeChange(ISplayer player, int width, int height) {
    }
}
