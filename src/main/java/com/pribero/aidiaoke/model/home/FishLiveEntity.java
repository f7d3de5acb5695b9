/*
 * Serializable card data for one live video item: a cover image, a title and a link, all strings.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;

/**
 * 头条视频直播项。
 */
public class FishLiveEntity implements Serializable {
    /**
     * indeximage is spelled as one lowercase word, so its accessors are getIndeximage and
     * setIndeximage.
     */
    private String indeximage;
    private String title;
    private String url;

    public FishLiveEntity() {
    }

    public String getIndeximage() {
        return indeximage;
    }

    public void setIndeximage(String indeximage) {
        this.indeximage = indeximage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
