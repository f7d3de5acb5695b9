/*
 * Holds a splash ad's image address and its link. Both are null until set, so check them before
 * loading.
 */
package com.pribero.aidiaoke.model.home;

/**
 * 启动页广告。
 */
public class LoadAdEntity {
    private String img;
    private String url;

    public LoadAdEntity() {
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
}
