/*
 * Holds the fields of one picture entry as plain state, with getters and setters that store and
 * return values unchanged and do no validation or conversion.
 */
package com.pribero.aidiaoke.model.img;

import java.io.Serializable;

public class PhotoPicture implements Serializable {
    /**
     * Stored as an int flag rather than a boolean, so it reads 0 until setIsAd is called.
     */
    private int isAd;
    private String url;
    private String mall;
    private String des;
    private String title;
    /**
     * Kept as strings, so any numeric use needs parsing by the caller.
     */
    private String w_mall;
    private String h_mall;

    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMall() {
        return mall;
    }

    public void setMall(String mall) {
        this.mall = mall;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getW_mall() {
        return w_mall;
    }

    public void setW_mall(String w_mall) {
        this.w_mall = w_mall;
    }

    public String getH_mall() {
        return h_mall;
    }

    public void setH_mall(String h_mall) {
        this.h_mall = h_mall;
    }
}
