/*
 * Holds one province, city and district choice, with each level stored as a display name and its
 * id, all as strings. It is built with the empty constructor, filled through setters and read back
 * through getters, and no check links one level to another.
 */
package com.pribero.aidiaoke.model;

/**
 * 省市区选择结果，发给 H5 和资料页。
 */
public class AreaObjEntity {
    /**
     * Nothing here ties a name to its id, since each is set on its own, so one can change without
     * the other.
     */
    private String province;
    private String provinceid;
    private String city;
    private String cityid;
    private String district;
    private String districtid;

    public AreaObjEntity() {
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictid() {
        return districtid;
    }

    public void setDistrictid(String districtid) {
        this.districtid = districtid;
    }
}
