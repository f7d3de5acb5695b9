/*
 * One catch entry holding the author, date, title and synopsis, a source and typeSource, a color,
 * fish tags, image addresses and a link. It is the item type of FishReapEntity and is
 * Serializable, as is its FishTag list.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;
import java.util.List;

/**
 * 鱼获列表项。
 */
public class FishcGroup implements Serializable {
    private String id;
    private String uid;
    private String username;
    private String user_img;
    private String create_date;
    private String source;
    /**
     * reply_num is a String here, while FishListEntity keeps the same count as an int. Converting
     * between them needs a parse, and an empty string fails to parse.
     */
    private String reply_num;
    private String title;
    private String synopsis;
    /**
     * typeSource sits beside source as free text, and nothing here relates the two.
     */
    private String typeSource;
    /**
     * color is kept as text, as in FishSpaceEntity, with no format check.
     */
    private String color;
    private List<FishTag> fish;
    /**
     * imgs is a list of plain strings, not FishImageEntity, so no min/max split or size is kept
     * per image.
     */
    private List<String> imgs;
    private String url;

    public FishcGroup() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getTypeSource() {
        return typeSource;
    }

    public void setTypeSource(String typeSource) {
        this.typeSource = typeSource;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<FishTag> getFish() {
        return fish;
    }

    public void setFish(List<FishTag> fish) {
        this.fish = fish;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
