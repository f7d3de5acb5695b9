/*
 * Wraps one page of VideoEntity results together with the home-package PageEntity; both references
 * stay null until their setters are called.
 */
package com.pribero.aidiaoke.model.home;

import java.util.List;

/**
 * 某类视频一页。
 */
public class VideoMoreData {
    private List<VideoEntity> list;
    private PageEntity page;

    public VideoMoreData() {
    }

    public List<VideoEntity> getList() {
        return list;
    }

    public void setList(List<VideoEntity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
