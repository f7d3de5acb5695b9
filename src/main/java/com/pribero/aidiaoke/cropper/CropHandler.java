package com.pribero.aidiaoke.cropper;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Callbacks of CropHelper.handleResult (implemented by the screen that picks the photo).
 */
public interface CropHandler {

    /**
     * mCurrentPhotoFile is null when the crop left no image.
     */
    void onPhotoCropped(Uri uri, File mCurrentPhotoFile);

    void onCompressed(Uri outPutUri, File mCurrentPhotoFile);

    void onCancel();

    void onFailed(String message);

    /**
     * Returning null makes handleResult report onFailed.
     */
    CropParams getCropParams();

    /**
     * Starts intent for a result (the crop step).
     */
    void handleIntent(Intent intent, int requestCode);
}
