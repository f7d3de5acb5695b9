/*
 * Describes a city by seven strings in a Serializable bean: city, code, pinyin, sortLetters,
 * addre, lat and lng.
 */
package com.pribero.aidiaoke.model.tides;

import java.io.Serializable;

/**
 * 城市。
 */
public class CityEntity implements Serializable {
    private String city;
    private String code;
    private String pinyin;
    /**
     * sortLetters is stored, not derived from pinyin, so a caller that changes pinyin must also
     * set sortLetters or the two will disagree.
     */
    private String sortLetters;
    private String addre;
    /**
     * lat and lng are strings, so any distance or map calculation must parse them first.
     */
    private String lat;
    private String lng;

    public CityEntity() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setAddre(String addre) {
        this.addre = addre;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
