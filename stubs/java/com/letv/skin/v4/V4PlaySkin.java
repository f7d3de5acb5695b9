// Stand-in for the LeCloud player skin: a plain FrameLayout usable from layouts (the video view
// goes inside it); it draws no controls. It holds the UIPlayContext and hands the registered
// controller to it.
package com.letv.skin.v4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.skin.utils.UIPlayContext;

public class V4PlaySkin extends FrameLayout {

    private final UIPlayContext uiPlayContext = new UIPlayContext();

    public V4PlaySkin(Context context) {
        super(context);
    }

    public V4PlaySkin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public V4PlaySkin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UIPlayContext getUIPlayContext() {
        return uiPlayContext;
    }

    /** No download button is drawn: the listener is never called. */
    public void setOnDownloadClickListener(View.OnClickListener listener) {
    }

    public void registerController(ILetvPlayerController controller) {
        uiPlayContext.setPlayerController(controller);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
