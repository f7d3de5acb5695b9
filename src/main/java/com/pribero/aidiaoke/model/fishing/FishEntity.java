/*
 * A serializable record of one fish for display: its name, an edible marker, an image and a link,
 * all held as strings.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;

/**
 * 首页推荐鱼种。
 */
public class FishEntity implements Serializable {
    private String name;
    /**
     * edible is a String rather than a boolean, and no set of allowed values is enforced.
     */
    private String edible;
    private String img;
    private String url;

    public FishEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEdible() {
        return edible;
    }

    public void setEdible(String edible) {
        this.edible = edible;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
