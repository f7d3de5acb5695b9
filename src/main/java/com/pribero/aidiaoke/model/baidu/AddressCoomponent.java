/*
 * Stores one address as plain strings: a formatted full address, latitude and longitude, the parts
 * from province down to street number, and arena_name. Every value, the coordinates included, is
 * set through setters after the empty constructor, with no validation.
 */
package com.pribero.aidiaoke.model.baidu;

/**
 * 地图选点/定位得到的地址。
 */
public class AddressCoomponent {
    /**
     * The snake_case names keep their underscores in the accessors, as getFormatted_address and
     * getArena_name.
     */
    private String formatted_address;
    /**
     * Latitude and longitude are strings, not numbers, so any distance or map math must parse them
     * first, and an empty or malformed value fails at that parse rather than here.
     */
    private String lat;
    private String lng;
    private String city;
    private String province;
    private String district;
    private String street;
    private String streetNumber;
    private String arena_name;

    public AddressCoomponent() {
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getArena_name() {
        return arena_name;
    }

    public void setArena_name(String arena_name) {
        this.arena_name = arena_name;
    }
}
