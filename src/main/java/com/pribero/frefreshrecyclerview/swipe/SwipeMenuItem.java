/*
 * Holds the settings for one swipe menu button, which SwipeMenuLayout turns into a view. Each
 * setter returns this so calls can be chained, and drawables are resolved from the context as soon
 * as they are set.
 */
package com.pribero.frefreshrecyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

/**
 * 侧滑菜单的一个按钮: background, optional image, text; width and height in pixels (or
 * MATCH_PARENT / WRAP_CONTENT)
 */
public class SwipeMenuItem {

    /**
     * Used only to load drawable resources in setBackgroundDrawable and setImage.
     */
    private final Context mContext;
    private Drawable mBackground;
    private Drawable mImage;
    private String mText;
    /**
     * The defaults give white text, a width that wraps the content and the row's full height,
     * unless the setters change them.
     */
    private int mTextColor = Color.WHITE;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        // Replaces any drawable set by setBackgroundDrawable; the later call of the two wins.
        mBackground = new ColorDrawable(color);
        return this;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        // Looks the resource up right away, so resId must exist in this context's resources.
        mBackground = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        mImage = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    /**
     * Null when no background was set, and SwipeMenuLayout then gives the button no background.
     */
    public Drawable getBackground() {
        return mBackground;
    }

    public Drawable getImage() {
        return mImage;
    }

    /**
     * Null means the button gets no TextView, and a null image likewise means no ImageView.
     */
    public String getText() {
        return mText;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
