/*
 * Holds the search bar setup: placeholder text, an icon with its link and image, and a list of
 * suggested keywords.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchConfEntity implements Serializable{
    /**
     * Getter and setter names keep the same snake_case as the fields.
     */
    private String search_background_content;
    private String search_icon_url;
    private String search_icon_image;
    /**
     * Null when unset; the getter returns this same list, so edits made through it change this
     * object.
     */
    private ArrayList<String> search_keywords;

    public String getSearch_background_content() {
        return search_background_content;
    }

    public void setSearch_background_content(String search_background_content) {
        this.search_background_content = search_background_content;
    }

    public String getSearch_icon_url() {
        return search_icon_url;
    }

    public void setSearch_icon_url(String search_icon_url) {
        this.search_icon_url = search_icon_url;
    }

    public String getSearch_icon_image() {
        return search_icon_image;
    }

    public void setSearch_icon_image(String search_icon_image) {
        this.search_icon_image = search_icon_image;
    }

    public ArrayList<String> getSearch_keywords() {
        return search_keywords;
    }

    public void setSearch_keywords(ArrayList<String> search_keywords) {
        this.search_keywords = search_keywords;
    }
}
