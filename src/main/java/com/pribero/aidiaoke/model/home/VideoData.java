/*
 * Groups a list of BannerEntity items with a list of VideoListData sections, and each section
 * holds its own VideoEntity items, so the data nests two levels deep.
 */
package com.pribero.aidiaoke.model.home;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频频道：轮播和分区。
 */
public class VideoData {
    /**
     * Typed as ArrayList rather than List, so a caller of setBanner must supply that concrete
     * class.
     */
    private ArrayList<BannerEntity> banner;
    private List<VideoListData> list;

    public VideoData() {
    }

    public ArrayList<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerEntity> banner) {
        this.banner = banner;
    }

    public List<VideoListData> getList() {
        return list;
    }

    public void setList(List<VideoListData> list) {
        this.list = list;
    }
}
