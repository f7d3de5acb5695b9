/*
 * Holds only the text of one tag, and the class is not Serializable.
 */
package com.pribero.aidiaoke.model.fishing;

/**
 * 标签云里的一个标签。
 */
public class Tag {
    private String text;

    public Tag() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
