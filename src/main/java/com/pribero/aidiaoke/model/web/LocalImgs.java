/*
 * Extends ChooseEntity with the settings for picking images: an upload address, maximum and
 * minimum counts, and whether a camera option is offered.
 */
package com.pribero.aidiaoke.model.web;

/**
 * H5 选图上传参数。
 */
public class LocalImgs extends ChooseEntity {
    private String uploadUrl;
    /**
     * Both counts are ints and default to 0 when not set.
     */
    private int max;
    private int min;
    /**
     * Defaults to false when not set.
     */
    private boolean camera;

    public LocalImgs() {
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public boolean isCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }
}
