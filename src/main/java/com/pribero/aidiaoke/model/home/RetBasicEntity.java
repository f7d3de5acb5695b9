/*
 * Holds only a title string. The class is Serializable and not final, so it can be subclassed.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;

/**
 * 列表项基类：标题。
 */
public class RetBasicEntity implements Serializable {
    private String title;

    public RetBasicEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
