/*
 * A serializable record of a list row's name, distance, address, image and link. All five are
 * strings, set one by one after the empty constructor.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;

/**
 * 码头/钓点列表项。
 */
public class DockEntity implements Serializable {
    private String name;
    /**
     * distance is text and keeps whatever unit or format it was given, so sorting rows by it needs
     * parsing first.
     */
    private String distance;
    private String address;
    private String img;
    private String url;

    public DockEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
