/*
 * Groups the filter options for a fishing-spot list, with three option lists of the same
 * FishScreenEntity type and the FishReapEntity also carried by FishData.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选列表
 */
public class FishScreenData implements Serializable {
    private FishReapEntity fishing;
    /**
     * Each of the three lists is null until set, and each getter returns the stored list without
     * copying.
     */
    private List<FishScreenEntity> fish;//钓遇钓场钓鱼
    private List<FishScreenEntity> order;//默认排序
    private List<FishScreenEntity> type;//钓场类型

    public FishReapEntity getFishing() {
        return fishing;
    }

    public void setFishing(FishReapEntity fishing) {
        this.fishing = fishing;
    }

    public List<FishScreenEntity> getFish() {
        return fish;
    }

    public void setFish(List<FishScreenEntity> fish) {
        this.fish = fish;
    }

    public List<FishScreenEntity> getOrder() {
        return order;
    }

    public void setOrder(List<FishScreenEntity> order) {
        this.order = order;
    }

    public List<FishScreenEntity> getType() {
        return type;
    }

    public void setType(List<FishScreenEntity> type) {
        this.type = type;
    }
}
