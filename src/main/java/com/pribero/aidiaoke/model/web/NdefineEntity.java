/*
 * Bean for one event notice: an int status code, a message string and a params string. Status
 * defaults to 0 when unset, and params is held as one string rather than a parsed object.
 */
package com.pribero.aidiaoke.model.web;

/**
 * "webEvent" 通知的内容：status 0-4，事件/回调名和参数。
 */
public class NdefineEntity {
    private int status;
    private String message;
    private String params;

    public NdefineEntity() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
