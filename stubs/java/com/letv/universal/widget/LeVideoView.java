// Stand-in for the LeCloud SDK's surface video view: a plain view with no real surface; draws
// nothing. Its SurfaceHolder tells callbacks "created" when the view is attached to a window
// (or at once, posted, for a callback added while attached), "changed" on a size change and
// "destroyed" when detached. getSurface() is null: the stand-in player needs none.
package com.letv.universal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LeVideoView extends View implements ILeVideoView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SurfaceHolder.Callback> callbacks = new ArrayList<SurfaceHolder.Callback>();
    private final Holder holder = new Holder();
    private boolean created;
    private int videoWidth;
    private int videoHeight;

    public LeVideoView(Context context) {
        super(context);
    }

    public LeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    public View getMysef() {
        return this;
    }

    @Override
    public void setVideoLayout(int layout, float aspectRatio) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        created = true;
        for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(callbacks)) {
            c.surfaceCreated(holder);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (created) {
            for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(callbacks)) {
                c.surfaceChanged(holder, 0, w, h);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (created) {
            created = false;
            for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(callbacks)) {
                c.surfaceDestroyed(holder);
            }
        }
        super.onDetachedFromWindow();
    }

    private class Holder implements SurfaceHolder {

        @Override
        public void addCallback(final Callback callback) {
            if (callback == null || callbacks.contains(callback)) {
                return;
            }
            callbacks.add(callback);
            if (created) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (created && callbacks.contains(callback)) {
                            callback.surfaceCreated(Holder.this);
                        }
                    }
                });
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        /**
         * This always returns false, even inside surfaceCreated; an Android SurfaceView holder
         * returns true while its surfaceCreated callbacks are running.
         */
        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        /**
         * The requested size is ignored here; on an Android SurfaceView it fixes the size of the
         * surface buffer.
         */
        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
            LeVideoView.this.setKeepScreenOn(screenOn);
        }

        /**
         * No Canvas is ever returned here, so nothing can be drawn; an Android SurfaceView holder
         * returns a Canvas once its surface is valid.
         */
        @Override
        public Canvas lockCanvas() {
            return null;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return null;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, getWidth(), getHeight());
        }

        @Override
        public Surface getSurface() {
            return null;
        }
    }
}
