/*
 * Describes one saved entry through six strings: name, simpleName, img, url, house_id and
 * house_type. All start null, and none is parsed or validated here.
 */
package com.pribero.aidiaoke.model.me;

/**
 * 收藏的鱼目。
 */
public class FingerEntity {
    private String name;
    private String simpleName;
    private String img;
    private String url;
    /**
     * house_id and house_type keep their underscore spelling, so any mapping that goes by field
     * name must use exactly those names.
     */
    private String house_id;
    private String house_type;

    public FingerEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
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

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }
}
