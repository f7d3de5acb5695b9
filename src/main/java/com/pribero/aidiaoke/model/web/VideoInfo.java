/*
 * Holds one video id string, which stays null until setLetvId is called.
 */
package com.pribero.aidiaoke.model.web;

/**
 * H5 的视频信息。
 */
public class VideoInfo {
    private String letvId;

    public VideoInfo() {
    }

    public String getLetvId() {
        return letvId;
    }

    public void setLetvId(String letvId) {
        this.letvId = letvId;
    }
}
