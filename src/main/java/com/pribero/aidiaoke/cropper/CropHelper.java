/*
 * Runs a photo pick in up to two activity round trips. The caller starts the camera or gallery
 * intent with REQUEST_CAMERA or REQUEST_GALLERY and passes the result to handleResult.
 * handleResult then either has the handler start the crop with REQUEST_CROP or copies the image
 * straight to params.uri. The crop's result comes back through handleResult to deliver. The
 * handler's CropParams is the shared state, so its cameraUri and uri must not change between
 * starting a step and handling its result.
 */
package com.pribero.aidiaoke.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera or gallery pick, then the system crop to params.uri; results go to a CropHandler.
 */
public class CropHelper {

    public static final int REQUEST_CROP = 126;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_GALLERY = 127;

    public static final String CROP_CACHE_FOLDER = "PhotoCropper";

    static File getCropDir(Context context) {
        // Falls back to the internal cache when there is no external cache directory.
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, CROP_CACHE_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static Intent buildCameraIntent(CropParams params) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.cameraUri);
    }

    public static Intent buildGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, CropParams.CROP_TYPE);
        return intent;
    }

    /**
     * The system crop of source, written to params.uri.
     */
    public static Intent buildCropIntent(CropParams params, Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, CropParams.CROP_TYPE);
        // Lets the crop activity read the source, which can be a content uri from the gallery.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", params.aspectX);
        intent.putExtra("aspectY", params.aspectY);
        intent.putExtra("outputX", params.outputX);
        intent.putExtra("outputY", params.outputY);
        intent.putExtra("scale", params.scale);
        intent.putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded);
        // With no bitmap returned in the intent, the crop's only output is the file at params.uri
        // that deliver checks.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", CropParams.OUTPUT_FORMAT);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        return intent;
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null) return;
        // Other request codes return silently, so one onActivityResult can pass every result here.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY && requestCode != REQUEST_CROP) {
            return;
        }
        // Params are checked before the result code, so a missing CropParams is reported as a
        // failure even when the step was cancelled.
        CropParams params = handler.getCropParams();
        if (params == null) {
            handler.onFailed("CropParams is null");
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onFailed("result code " + resultCode);
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                onPicked(handler, params, params.cameraUri);
                break;
            case REQUEST_GALLERY:
                // The gallery returns the picked image only as the result intent's data uri.
                if (data == null || data.getData() == null) {
                    handler.onFailed("no image picked");
                } else {
                    onPicked(handler, params, data.getData());
                }
                break;
            case REQUEST_CROP:
                deliver(handler, params);
                break;
        }
    }

    private static void onPicked(CropHandler handler, CropParams params, Uri source) {
        // With cropping off, the picked image is copied to params.uri unchanged and then delivered
        // as if it had been cropped.
        if (params.enable) {
            handler.handleIntent(buildCropIntent(params, source), REQUEST_CROP);
        } else if (copy(params.context, source, new File(params.uri.getPath()))) {
            deliver(handler, params);
        } else {
            handler.onFailed("copy failed");
        }
    }

    private static void deliver(CropHandler handler, CropParams params) {
        File file = new File(params.uri.getPath());
        if (!file.exists() || file.length() == 0) {
            // A crop that made no image: the handler gets no file (ActUserInfo: "图片上传失败").
            handler.onPhotoCropped(params.uri, null);
            return;
        }
        handler.onPhotoCropped(params.uri, file);
        // onCompressed comes after onPhotoCropped for the same file, and only when that file is
        // non-empty and compress is set.
        if (params.compress) {
            handler.onCompressed(params.uri, file);
        }
    }

    private static boolean copy(Context context, Uri source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(source);
            if (in == null) return false;
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any error, such as a source that cannot be opened or a target that cannot be
            // written, returns false, which onPicked reports as "copy failed".
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
