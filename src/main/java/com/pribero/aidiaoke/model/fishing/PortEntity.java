/*
 * Describes one port by id, name, link, image, a baseLevel and a collection value. The class is
 * Serializable so it can be passed between components.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;

/**
 * 港口/潮汐站。
 */
public class PortEntity implements Serializable {
    private String id;
    private String name;
    private String url;
    private String img;
    /**
     * baseLevel is text, so any arithmetic on it must parse it first.
     */
    private String baseLevel;
    /**
     * collection is an int that reads 0 when never set, and it is the only numeric field in this
     * class.
     */
    private int collection;

    public PortEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBaseLevel() {
        return baseLevel;
    }

    public void setBaseLevel(String baseLevel) {
        this.baseLevel = baseLevel;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
