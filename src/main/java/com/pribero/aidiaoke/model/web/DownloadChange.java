/*
 * Pairs an item id with its new status, both as strings, for reporting a change; the bean is
 * filled through setters after the empty constructor.
 */
package com.pribero.aidiaoke.model.web;

/**
 * 视频下载状态变化，发给 H5。
 */
public class DownloadChange {
    private String id;
    private String status;

    public DownloadChange() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
