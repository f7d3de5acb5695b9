/*
 * Holds the fishing-centre response: angler data from a FishReapEntity plus the banner entries
 * shown on that screen, with plain getters and setters.
 */
package com.pribero.aidiaoke.model.fishing;

import com.pribero.aidiaoke.model.home.BannerEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 钓场中心数据
 */
public class FishData implements Serializable {
    private FishReapEntity fishing;//钓友数据
    /**
     * Null when unset; the getter returns the stored list itself rather than a copy.
     */
    private ArrayList<BannerEntity> banner;//钓场中心banner数据

    public FishReapEntity getFishing() {
        return fishing;
    }

    public void setFishing(FishReapEntity fishing) {
        this.fishing = fishing;
    }

    public ArrayList<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerEntity> banner) {
        this.banner = banner;
    }
}
