/*
 * Scans barcodes from the live camera preview. Preview frames reach a callback that hands at most
 * one frame at a time to a decode thread created on each resume. That thread runs zxing and, on
 * success, posts the text, a thumbnail and its scale back to the main thread, where onHandleDecode
 * runs at most once per resume. mDecoding links the callback to the decode thread, and mHandled
 * stops decoding once a result is in. The preview surface may appear before or after the camera
 * opens, and mHasSurface lets either side attach it.
 */
package com.pribero.android.scanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;

/**
 * 二维码扫描: shows the camera preview under a viewfinder, decodes each preview frame (NV21) with
 * zxing on a background thread and hands the first decoded text to onHandleDecode on the main
 * thread. Subclasses put their title bar in with setTitleView.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";

    private FrameLayout mTitleContainer;
    private SurfaceView mPreviewView;
    private ViewfinderView mViewfinderView;
    /**
     * Set while the preview surface exists, so openCamera knows whether it can attach the display
     * now.
     */
    private boolean mHasSurface;
    private Camera mCamera;
    /**
     * Preview size read from the camera parameters; a zero width stops frames from being decoded.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    /**
     * Created in onResume and quit in onPause; mDecodeHandler posts onto it and is null while the
     * activity is paused.
     */
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only on the decode thread, one frame at a time, and reset after each attempt.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /** A frame is being decoded; later frames are dropped until it is done. */
    private volatile boolean mDecoding;
    /** A code was read: no more frames are decoded. */
    private boolean mHandled;

    private final Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // A frame is skipped after a result, while another frame is decoding, while paused, or
            // when it is shorter than its luminance plane: a 1280x720 preview needs at least
            // 921,600 bytes.
            if (mHandled || mDecoding || data == null || mDecodeHandler == null
                    || mPreviewWidth <= 0 || data.length < mPreviewWidth * mPreviewHeight) {
                return;
            }
            // Set before posting, so the frames that follow are dropped until decode clears it.
            mDecoding = true;
            final byte[] frame = data;
            // The size is copied now, so the queued decode uses the size this frame was taken
            // with.
            final int width = mPreviewWidth;
            final int height = mPreviewHeight;
            mDecodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    decode(frame, width, height);
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The layout is built in code. In a FrameLayout later children draw on top, so the title
        // sits over the viewfinder, which sits over the preview.
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.capture_frame);
        mPreviewView = new SurfaceView(this);
        mPreviewView.setId(R.id.capture_preview_view);
        root.addView(mPreviewView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewfinderView = new ViewfinderView(this);
        mViewfinderView.setId(R.id.capture_viewfinder_view);
        root.addView(mViewfinderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleContainer = new FrameLayout(this);
        mTitleContainer.setId(R.id.fl_title);
        root.addView(mTitleContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
        // The holder reports to surfaceCreated and surfaceDestroyed, which track mHasSurface.
        mPreviewView.getHolder().addCallback(this);
    }

    /**
     * 设置标题栏 (replaces any earlier one)
     */
    public void setTitleView(View titleView) {
        // Any earlier title view is removed first, so a null argument simply clears the bar; a new
        // bar is 48 dp tall, which is 144 px at density 3.
        mTitleContainer.removeAllViews();
        if (titleView != null) {
            // 48dp as the other title bars (wrap_content grows the bar to the whole screen)
            mTitleContainer.addView(titleView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
        }
    }

    /**
     * 取景框与提示文字的颜色
     *
     * @param colorResId a colour resource
     */
    public void setTextColor(int colorResId) {
        // Takes a resource id, not a colour value, and resolves it before passing it on.
        mViewfinderView.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * 扫描结果, on the main thread; called once per visit of the screen.
     *
     * @param resultString the decoded text
     * @param barcode      a grey thumbnail of the frame
     * @param scaleFactor  thumbnail width / frame width
     */
    public abstract void onHandleDecode(String resultString, Bitmap barcode, float scaleFactor);

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing both flags lets each visit of the screen decode again and report one result.
        mHandled = false;
        mDecoding = false;
        // A fresh thread each time, since onPause quits the previous one.
        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        openCamera();
    }

    @Override
    protected void onPause() {
        // The camera is closed first, so its callback is removed before the decode thread and its
        // handler go away; a null handler also makes any stray frame return early.
        closeCamera();
        if (mDecodeThread != null) {
            mDecodeThread.quit();
            mDecodeThread = null;
        }
        mDecodeHandler = null;
        super.onPause();
    }

    private void openCamera() {
        // When the camera is already open there is nothing to do, so a repeated call leaves the
        // running preview alone.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera. It throws if the camera is busy or
            // access is denied, and returns null on a device without a back camera.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera", e);
            mCamera = null;
        }
        if (mCamera == null) {
            Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the camera lists it; otherwise the default focus
            // mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // The preview size is read back from the camera, so decoding uses the size the camera
            // actually delivers.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            // Rotates only what is shown on screen, for portrait. Frames passed to the callback
            // keep the sensor's orientation, so decoding works on unrotated data.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewCallback(mPreviewCallback);
            if (mHasSurface) {
                mCamera.setPreviewDisplay(mPreviewView.getHolder());
            }
            // The surface may come later (surfaceCreated sets it).
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview", e);
        }
    }

    private void closeCamera() {
        if (mCamera == null) {
            return;
        }
        try {
            // Removing the callback before stopping keeps frames from arriving for a camera that
            // is about to be released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop preview", e);
        }
        // Release runs even if stopping failed, so the camera is always freed and can be opened
        // again on the next resume.
        mCamera.release();
        mCamera = null;
    }

    /** On the decode thread. */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = null;
        try {
            // The whole frame is the scan area, with no crop and no mirroring; only the first
            // width × height bytes, the luminance plane, are read.
            source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame.
        } finally {
            // Reset after every frame, whether it succeeded or not, so no state carries over to
            // the next one.
            mReader.reset();
        }
        if (result == null) {
            // Clearing the flag on a miss lets the very next preview frame be decoded.
            mDecoding = false;
            return;
        }
        int[] pixels = source.renderThumbnail();
        int thumbWidth = source.getThumbnailWidth();
        int thumbHeight = source.getThumbnailHeight();
        final Bitmap barcode = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, thumbHeight,
                Bitmap.Config.ARGB_8888);
        // Ratio of thumbnail width to frame width: a 640 px thumbnail of a 1280 px frame gives
        // 0.5.
        final float scaleFactor = (float) thumbWidth / width;
        final String text = result.getText();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared only once the result reaches the main thread, so no further frame starts
                // decoding in between.
                mDecoding = false;
                // Once a result has been handled, or the activity is finishing, a late result is
                // dropped, so onHandleDecode runs at most once per resume.
                if (mHandled || isFinishing()) {
                    return;
                }
                mHandled = true;
                onHandleDecode(text, barcode, scaleFactor);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            try {
                // The camera was opened before the surface existed, so the display is attached
                // now.
                mCamera.setPreviewDisplay(holder);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "preview display", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera is released in onPause.
        mHasSurface = false;
    }
}
