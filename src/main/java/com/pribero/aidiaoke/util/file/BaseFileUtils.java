package com.pribero.aidiaoke.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Files of the app: the image cache folder and small decodes of local pictures.
 */
public class BaseFileUtils {

    /**
     * The image cache folder (created if needed), ending with a separator.
     */
    public static String getImageCachePath(Context context) {
        File base = context.getExternalCacheDir();
        // The external cache is null when shared storage is unavailable; the internal cache is
        // used then.
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "image");
        if (!dir.exists()) {
            // Created on each call while missing.
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The picture at filePath decoded at a sample size that keeps it near reqWidth x reqHeight;
     * null when it cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        if (filePath == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        // For an undecodable file the sizes stay -1, the sample stays 1 and the second decode
        // returns null.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // No downscale when a requested side is zero or negative, or when the picture already
        // fits.
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio keeps both sides near or above the request. For 4000x3000 to
            // 1000x1000 the ratios are 4 and 3, so 3 is used. The decoder rounds a sample size
            // down to a power of two, so 3 acts as 2.
            inSampleSize = Math.max(1, Math.min(heightRatio, widthRatio));
        }
        return inSampleSize;
    }
}
