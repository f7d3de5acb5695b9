// Stand-in for the LeCloud player skin: a plain FrameLayout usable from layouts (the video view
// goes inside it); it draws no controls. It holds the UIPlayContext and the download click
// listener, and hands the registered controller to the UIPlayContext.
package com.letv.skin.v4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.skin.utils.UIPlayContext;

public class V4PlaySkin extends FrameLayout {

    private final UIPlayContext uiPlayContext = new UIPlayContext();
    private View.OnClickListener downloadClickListener;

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

    public void setOnDownloadClickListener(View.OnClickListener listener) {
        this.downloadClickListener = listener;
    }

    /** What the skin's download button would do: calls the download click listener, if any. */
    public boolean performDownloadClick() {
        if (downloadClickListener == null) {
            return false;
        }
        downloadClickListener.onClick(this);
        return true;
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
