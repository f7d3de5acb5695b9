/*
 * Holds a single reference to the img-package Original, which carries the file and fileurl
 * strings.
 */
package com.pribero.aidiaoke.model.img;

/**
 * 上传接口返回的一项。
 */
public class ImageEntity {
    private Original original;

    public ImageEntity() {
    }

    public Original getOriginal() {
        return original;
    }

    public void setOriginal(Original original) {
        this.original = original;
    }
}
