/*
 * Describes one image as two addresses, min and max, plus its width and height, all held as
 * strings.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;

/**
 * 鱼获图片：缩略图、原图和尺寸。
 */
public class FishImageEntity implements Serializable {
    private String min;
    private String max;
    /**
     * To get an aspect ratio, parse both values first. For example, "800" and "600" give 800/600 ≈
     * 1.33, and a zero height must be caught before dividing.
     */
    private String width;
    private String height;

    public FishImageEntity() {
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
