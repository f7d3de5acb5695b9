/*
 * Serializable holder of share content: text, image, title, address, description and a default
 * text. Five of its fields are public as well as having getters and setters, so they can be read
 * or written directly. defaultContent is the only private field.
 */
package com.pribero.aidiaoke.model.web;

import java.io.Serializable;

/**
 * 分享内容。
 */
public class shareData implements Serializable {
    public String content;
    public String image;
    public String title;
    public String url;
    public String description;
    /**
     * Unlike the fields above, this one is private and reached only through its getter and setter.
     */
    private String defaultContent;

    public shareData() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }
}
