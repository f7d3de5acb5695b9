/*
 * Holds one address string, which stays null until setUrl is called; it has no other state or
 * behaviour.
 */
package com.pribero.aidiaoke.model.web;

/**
 * H5 打开新页/视频的参数。
 */
public class JSOpenNewOrVideoEntity {
    private String url;

    public JSOpenNewOrVideoEntity() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
