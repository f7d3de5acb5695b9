/*
 * Holds a title and a url string, both null until set, in a bean that does not implement
 * Serializable.
 */
package com.pribero.aidiaoke.model.push;

/**
 * 推送消息内容。
 */
public class PushNews {
    private String title;
    private String url;

    public PushNews() {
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
