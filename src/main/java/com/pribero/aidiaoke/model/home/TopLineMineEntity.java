/*
 * Pairs a title string with a url string in a Serializable bean; both are null until set, and
 * nothing here checks the url's form.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;

/**
 * 首页“我的”入口。
 */
public class TopLineMineEntity implements Serializable {
    private String url;
    private String title;

    public TopLineMineEntity() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
