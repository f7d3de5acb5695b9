/*
 * Holds a result string and a type string for a share outcome; both start null and are filled
 * through setters.
 */
package com.pribero.aidiaoke.model.web;

/**
 * 分享结果，发给 H5。
 */
public class ShareReturn {
    private String res;
    private String type;

    public ShareReturn() {
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
