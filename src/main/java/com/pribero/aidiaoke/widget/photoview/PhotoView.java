/*
 * Shows the whole image centred in the view and forwards any tap to a PhotoOnclickListener, which
 * may be set or replaced at any time after construction.
 */
package com.pribero.aidiaoke.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 大图浏览的图片控件：居中完整显示图片，单击回调 PhotoOnclickListener（无缩放手势）。
 */
public class PhotoView extends ImageView {

    private PhotoOnclickListener mPhotoOnclickListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // The tap handler is installed once here; a later setOnClickListener call would replace it
        // and stop the PhotoOnclickListener callbacks.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhotoOnclickListener != null) {
                    mPhotoOnclickListener.onclick();
                }
            }
        });
    }

    public void setPhotoOnclickListener(PhotoOnclickListener listener) {
        this.mPhotoOnclickListener = listener;
    }
}
