/*
 * Holds one page as a list of FingerEntity items named data, not list as in the sibling page
 * classes, together with the home-package PageEntity.
 */
package com.pribero.aidiaoke.model.me;

import com.pribero.aidiaoke.model.home.PageEntity;

import java.util.List;

/**
 * 收藏的鱼目一页。
 */
public class FingerData {
    private List<FingerEntity> data;
    private PageEntity page;

    public FingerData() {
    }

    public List<FingerEntity> getData() {
        return data;
    }

    public void setData(List<FingerEntity> data) {
        this.data = data;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
