/*
 * Made through get(), set up with putGear and load, then run with imageCompress(), which writes a
 * new JPEG into the cache's compress folder. It reads only the bounds first to pick a power-of-two
 * sample size, decodes, applies one matrix that both scales and rotates, then re-encodes at
 * falling quality. A decode or write failure returns the input file.
 */
package com.pribero.aidiaoke.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * JPEG compression of a picture before upload: scales the longer side down (gear 3: 1280 px,
 * other gears: 1920 px), keeps the EXIF rotation, and lowers the quality until the file fits
 * (gear 3: 300 KB, other gears: 500 KB). Synchronous; run it off the main thread.
 */
public class ImageCompress {

    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;

    private final Context mContext;
    /**
     * Any gear other than THIRD_GEAR, including FIRST_GEAR, takes the 1920 px / 500 KB limits.
     */
    private int gear = THIRD_GEAR;
    private File file;

    private ImageCompress(Context context) {
        // The application context is kept so the builder holds no activity.
        mContext = context.getApplicationContext();
    }

    public static ImageCompress get(Context context) {
        return new ImageCompress(context);
    }

    public ImageCompress putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public ImageCompress load(File file) {
        this.file = file;
        return this;
    }

    /**
     * The compressed copy in the cache folder; the original file when it cannot be decoded.
     */
    public File imageCompress() {
        // A null or missing file is returned as it is, so null stays null.
        if (file == null || !file.exists()) return file;
        int maxSide = gear == THIRD_GEAR ? 1280 : 1920;
        long maxBytes = (gear == THIRD_GEAR ? 300 : 500) * 1024L;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int longer = Math.max(options.outWidth, options.outHeight);
            // Zero bounds mean BitmapFactory could not read the file as a picture.
            if (longer <= 0) return file;
            int sample = 1;
            // Doubles the sample while the halved side still reaches maxSide. A 5000 px side with
            // maxSide 1280 gives sample 2 (2500 px), because 5000/4 = 1250 stops the loop.
            while (longer / (sample * 2) >= maxSide) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) return file;
            int curLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
            Matrix matrix = new Matrix();
            // The exact scale then brings that 2500 px side down to 1280 (factor 0.512).
            if (curLonger > maxSide) {
                float scale = maxSide / (float) curLonger;
                matrix.postScale(scale, scale);
            }
            int degree = readDegree(file.getAbsolutePath());
            if (degree != 0) {
                // Rotating after scaling turns the pixels upright in the output, since a JPEG from
                // Bitmap.compress carries no EXIF orientation.
                matrix.postRotate(degree);
            }
            // With no scale and no rotation, the decoded bitmap is used unchanged.
            if (!matrix.isIdentity()) {
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap can hand back the same bitmap, so the source is recycled only when
                // a new one came back.
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            // Quality steps 90, 80 and so on down to 20 at most. At 20 the loop stops even if the
            // size is still over maxBytes, so the limit is a target.
            while (bos.size() > maxBytes && quality > 20) {
                quality -= 10;
                bos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            }
            bitmap.recycle();
            File dir = new File(mContext.getCacheDir(), "compress");
            if (!dir.exists()) dir.mkdirs();
            // The millisecond prefix keeps repeated compressions of one file apart, and the last
            // extension is replaced: photo.png becomes <millis>_photo.jpg.
            File out = new File(dir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bos.writeTo(fos);
            } finally {
                fos.close();
            }
            return out;
        } catch (Throwable e) {
            return file;
        }
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only plain rotations map to degrees; flipped or transposed orientations give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
