/*
 * Serializable pair of a callback name and its params string, so the pair can travel in an Intent
 * or Bundle. Both fields start null.
 */
package com.pribero.aidiaoke.model.web;

import java.io.Serializable;

/**
 * H5 回调名和参数。
 */
public class WebCallBack implements Serializable {
    private String callback;
    private String params;

    public WebCallBack() {
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
