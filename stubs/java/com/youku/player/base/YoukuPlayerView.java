// Stand-in for the Youku player SDK's player view: a plain, empty FrameLayout usable from
// layouts; draws nothing.
package com.youku.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YoukuPlayerView extends FrameLayout {

    private int videoViewVisibility = VISIBLE;

    public YoukuPlayerView(Context context) {
        super(context);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Visibility of the (absent) video surface. */
    public void videoViewVisibility(int visibility) {
        this.videoViewVisibility = visibility;
    }
}
