/*
 * Describes one fishing spot for list display: its id, name, source, distance, address, color,
 * image, link, house_type and relation_id. All ten fields are Strings, and the class does not
 * implement Serializable, so Java serialization of an instance fails.
 */
package com.pribero.aidiaoke.model.fishing;

/**
 * 一个钓场。
 */
public class FishSpaceEntity {
    private String id;
    private String name;
    private String source;
    private String distance;
    private String address;
    /**
     * color is stored as text with no format check, so turning it into a real color can fail on a
     * bad value.
     */
    private String color;
    private String img;
    private String url;
    /**
     * house_type and relation_id are plain strings, and no link between them or to id is checked.
     */
    private String house_type;
    private String relation_id;

    public FishSpaceEntity() {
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }
}
