/*
 * Represents one entry as a title, an img string, a url and an islogin int in a Serializable bean
 * whose strings start null.
 */
package com.pribero.aidiaoke.model.me;

import java.io.Serializable;

/**
 * “我的”页的入口/广告。
 */
public class AdListEntity implements Serializable {
    private String title;
    private String img;
    private String url;
    /**
     * An int flag that reads 0 when never set; nothing in this class interprets its value.
     */
    private int islogin;

    public AdListEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIslogin() {
        return islogin;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }
}
