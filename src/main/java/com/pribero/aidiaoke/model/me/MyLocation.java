/*
 * Collects one location as eight strings: address, city, citys, district, street, streetNumber,
 * lat and lng. Nothing here checks that the parts agree with each other or that any value parses.
 */
package com.pribero.aidiaoke.model.me;

/**
 * 定位结果（缓存，也发给 H5）。
 */
public class MyLocation {
    private String address;
    private String city;
    /**
     * citys is a separate field from city; each is set on its own and neither is derived from the
     * other.
     */
    private String citys;
    private String district;
    private String street;
    private String streetNumber;
    /**
     * lat and lng are held as strings, so arithmetic on them needs Double.parseDouble first, which
     * throws on text that is not a number.
     */
    private String lat;
    private String lng;

    public MyLocation() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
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
