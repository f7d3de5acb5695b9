/*
 * Holds one page of strategy content: header icons, a list of TopNewEntity items and the paging
 * fields maxId and page, the same pairing TopLineEntity uses.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StrategyEntity implements Serializable {
    private List<StrategyIconEntity> icon;//头部post item
    /**
     * Kept as a String, like maxId in TopLineEntity.
     */
    private String maxId;
    private ArrayList<TopNewEntity> list;
    private PageEntity page;

    public List<StrategyIconEntity> getIcon() {
        return icon;
    }

    public void setIcon(List<StrategyIconEntity> icon) {
        this.icon = icon;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public ArrayList<TopNewEntity> getList() {
        return list;
    }

    public void setList(ArrayList<TopNewEntity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
