/*
 * Points a SimpleDraweeView at an image through a new Fresco controller, or clears it when the uri
 * is blank. The rounded overload sets corner radii on the view's hierarchy and then delegates.
 */
package com.pribero.aidiaoke.util.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco loading into a SimpleDraweeView (http(s), file:// or res:// uris; empty clears it).
 */
public class FrescoImgUtil {

    public static void loadImage(String uri, SimpleDraweeView view) {
        if (view == null) return;
        if (uri == null || uri.trim().length() == 0) {
            // Whitespace-only counts as blank, so "  " clears the view instead of being parsed.
            view.setImageURI((Uri) null);
            return;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(uri.trim()))
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    /**
     * As loadImage, with the given corner radii in px.
     */
    public static void loadImage(String uri, SimpleDraweeView view, int topLeft, int topRight,
                                 int bottomRight, int bottomLeft) {
        if (view == null) return;
        RoundingParams rounding = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        // The radii stay on the hierarchy after this call, so later plain loadImage calls on the
        // same view keep them.
        view.getHierarchy().setRoundingParams(rounding);
        loadImage(uri, view);
    }
}
