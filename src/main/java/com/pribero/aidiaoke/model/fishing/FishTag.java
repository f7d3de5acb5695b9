/*
 * A serializable pair of a fish name and a link, held in the fish lists of FishListEntity and
 * FishcGroup.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;

/**
 * 鱼种标签。
 */
public class FishTag implements Serializable {
    private String name;
    private String url;

    public FishTag() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
