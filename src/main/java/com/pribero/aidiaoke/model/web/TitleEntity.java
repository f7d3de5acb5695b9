/*
 * Serializable holder of a single text string, so it can be put in an Intent or Bundle.
 */
package com.pribero.aidiaoke.model.web;

import java.io.Serializable;

/**
 * 文字选项。
 */
public class TitleEntity implements Serializable {
    private String text;

    public TitleEntity() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
