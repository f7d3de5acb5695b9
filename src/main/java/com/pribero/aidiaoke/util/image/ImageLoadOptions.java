/*
 * Returns fresh Universal-Image-Loader option sets. Both cache in memory and on disk and honour
 * EXIF rotation; they differ in placeholders, scaling and pixel format.
 */
package com.pribero.aidiaoke.util.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Universal-Image-Loader display options (memory and disk cache, grey placeholder).
 */
public class ImageLoadOptions {

    public static DisplayImageOptions getImgOptions() {
        // RGB_565 uses 2 bytes per pixel instead of 4, halving memory for photos without alpha.
        // EXACTLY_STRETCHED also scales small images up to the target size. The same grey fills
        // the view while loading, on failure and for an empty uri.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(Color.parseColor("#eeeeee")))
                .showImageOnFail(new ColorDrawable(Color.parseColor("#eeeeee")))
                .showImageForEmptyUri(new ColorDrawable(Color.parseColor("#eeeeee")))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** For icons: no placeholder. */
    public static DisplayImageOptions getAvatarOptions() {
        // ARGB_8888 keeps transparency for icons, and EXACTLY only scales down.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }
}
