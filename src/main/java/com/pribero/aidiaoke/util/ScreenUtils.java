package com.pribero.aidiaoke.util;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class ScreenUtils {

    /** Screen width in px. */
    public static int getWight(Context context) {
        // The current width, so it follows rotation; in landscape it is the longer side.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
