/*
 * Defines one home-page entry by key, layout, url, project and iconImage, all strings. It is
 * Serializable so that HomeTitleMapEntity can carry a list of them.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;

/**
 * 首页栏目/图标定义。
 */
public class HomeTitleEntity implements Serializable {
    /**
     * Keys are only stored, and nothing here keeps them unique across a list.
     */
    private String key;
    /**
     * layout is free text, and no fixed set of values is checked.
     */
    private String layout;
    private String url;
    private String project;
    private String iconImage;

    public HomeTitleEntity() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }
}
