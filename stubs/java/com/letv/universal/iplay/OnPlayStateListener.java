// Stand-in for the LeCloud SDK's player state callback. State codes the stand-in player sends:
// 4005 play info, 4000 definitions, 4 prepared, 0 video size, 2 first frame, 1 completed.
package com.letv.universal.iplay;

import android.os.Bundle;

public interface OnPlayStateListener {

    void videoState(int state, Bundle bundle);
}
