/*
 * Pairs an ad image address with its link url, both strings set after the empty constructor.
 */
package com.pribero.aidiaoke.model.home;

/**
 * 视频分区里的广告。
 */
public class AdEntity {
    private String image;
    private String url;

    public AdEntity() {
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
