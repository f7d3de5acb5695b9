/*
 * One picture of a multi-image ad: an image address and its url, both strings set after the empty
 * constructor.
 */
package com.pribero.aidiaoke.model.home;

/**
 * 多图广告里的一张图。
 */
public class NewImagEntity {
    private String image;
    private String url;

    public NewImagEntity() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
