/*
 * Holds the home headline feed: banners, news items, map icons and live video entries, plus the
 * paging fields maxId and page.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页头条实体
 */
public class TopLineEntity implements Serializable {
    /**
     * These two public constants are not used anywhere in this class; they are declared final, so
     * they cannot be reassigned.
     */
    public static final String FISH_INTEREST = "fishInterest";//钓场钓法
    public static final String SAFE ="safe";
    private ArrayList<BannerEntity> banner;
    /**
     * Uses the same item type as StrategyEntity's list, so the two feeds share one item model.
     */
    private ArrayList<TopNewEntity> list;
    private String maxId;
    private PageEntity page;
    private List<HomeTitleEntity> mapIcon;
    /**
     * Null when unset, like every list here; the getters return the stored lists without copying.
     */
    private List<FishLiveEntity> videoLive;//头条视频直播item

    public ArrayList<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerEntity> banner) {
        this.banner = banner;
    }

    public ArrayList<TopNewEntity> getList() {
        return list;
    }

    public void setList(ArrayList<TopNewEntity> list) {
        this.list = list;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public List<HomeTitleEntity> getMapIcon() {
        return mapIcon;
    }

    public void setMapIcon(List<HomeTitleEntity> mapIcon) {
        this.mapIcon = mapIcon;
    }

    public List<FishLiveEntity> getVideoLive() {
        return videoLive;
    }

    public void setVideoLive(List<FishLiveEntity> videoLive) {
        this.videoLive = videoLive;
    }
}
