/*
 * Describes one section as a title string, a type string, one AdEntity reference and the list of
 * VideoEntity items under it, all null until set.
 */
package com.pribero.aidiaoke.model.home;

import java.util.List;

/**
 * 视频频道的一个分区。
 */
public class VideoListData {
    private String title;
    private String type;
    private AdEntity ad;
    /**
     * getItem hands back the stored list itself, so adding to or removing from it changes this
     * section directly.
     */
    private List<VideoEntity> item;

    public VideoListData() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AdEntity getAd() {
        return ad;
    }

    public void setAd(AdEntity ad) {
        this.ad = ad;
    }

    public List<VideoEntity> getItem() {
        return item;
    }

    public void setItem(List<VideoEntity> item) {
        this.item = item;
    }
}
