package com.pribero.aidiaoke.cropper;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Crop settings and the files of one pick: the camera writes cameraUri, the crop writes uri.
 */
public class CropParams {

    public static final String CROP_TYPE = "image/*";
    public static final String OUTPUT_FORMAT = "JPEG";
    /**
     * Default output is 300 x 300 px, with aspect 1:1.
     */
    public static final int DEFAULT_OUTPUT = 300;

    public Context context;
    /** crop after the pick */
    public boolean enable = true;
    /** hand the result to onCompressed as well */
    public boolean compress = false;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = DEFAULT_OUTPUT;
    public int outputY = DEFAULT_OUTPUT;
    public boolean scale = true;
    public boolean scaleUpIfNeeded = true;
    /** where the camera writes its photo */
    public Uri cameraUri;
    /** where the crop (or the uncropped copy) is written */
    public Uri uri;

    public CropParams(Context context) {
        this.context = context;
        // Names are made at construction. Call refreshUri before each new pick to get new files.
        refreshUri();
    }

    /**
     * New file names for the next pick.
     */
    public void refreshUri() {
        File dir = CropHelper.getCropDir(context);
        // One timestamp serves both names, so the camera file and crop file of a pick share it.
        // Two calls in the same millisecond give the same names.
        long now = System.currentTimeMillis();
        cameraUri = Uri.fromFile(new File(dir, "camera_" + now + ".jpg"));
        uri = Uri.fromFile(new File(dir, "crop_" + now + ".jpg"));
    }
}
