// Stand-in for the LeCloud SDK's video view interface.
package com.letv.universal.widget;

import android.view.View;

public interface ILeVideoView {

    void onVideoSizeChange(int width, int height);

    /** The view itself (the SDK spells it this way). */
    View getMysef();

    void setVideoLayout(int layout, float aspectRatio);
}
