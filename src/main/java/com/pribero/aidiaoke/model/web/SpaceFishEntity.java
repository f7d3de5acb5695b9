/*
 * Pairs a callback name with an int type. The type reads 0 until set, and the callback stays null
 * until setCallback is called.
 */
package com.pribero.aidiaoke.model.web;

/**
 * H5 选钓场的参数。
 */
public class SpaceFishEntity {
    private String callback;
    private int type;

    public SpaceFishEntity() {
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
