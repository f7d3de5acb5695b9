/*
 * Bundles one page of a channel: paging, a maxId, a type, categories, list items and banners. The
 * list fields are ArrayList, so callers get that concrete type from the getters.
 */
package com.pribero.aidiaoke.model.home;

import java.util.ArrayList;

/**
 * 安全/钓场钓法频道一页。
 */
public class HomeSafeEntity {
    private PageEntity page;
    /**
     * maxId is text carried apart from page, and nothing here compares it with currentPage.
     */
    private String maxId;
    private String type;
    /**
     * All three lists are null until they are set, and their items are stored exactly as given.
     */
    private ArrayList<HomeSafeCateEntity> cate;
    private ArrayList<TopNewEntity> list;
    private ArrayList<BannerEntity> banner;

    public HomeSafeEntity() {
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<HomeSafeCateEntity> getCate() {
        return cate;
    }

    public void setCate(ArrayList<HomeSafeCateEntity> cate) {
        this.cate = cate;
    }

    public ArrayList<TopNewEntity> getList() {
        return list;
    }

    public void setList(ArrayList<TopNewEntity> list) {
        this.list = list;
    }

    public ArrayList<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerEntity> banner) {
        this.banner = banner;
    }
}
