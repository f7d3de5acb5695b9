/*
 * Plain bean for the logged-in user: an id, an access token, a refresh token and profile fields,
 * all strings except the int sex code. It holds no logic. Every string field starts null, and sex
 * starts at 0, until a setter fills it, so callers must handle missing values.
 */
package com.pribero.aidiaoke.model.user;

/**
 * 登录用户。
 */
public class User {
    private String uid;
    private String token;
    /**
     * Kept beside token; its getter and setter, getRefresh_token and setRefresh_token, follow the
     * field's snake_case form.
     */
    private String refresh_token;
    private String username;
    private String avatar;
    private String mobile;
    private String qq;
    /**
     * Held as a plain string, not a date, so its format is whatever the setter was given.
     */
    private String birthday;
    private String province;
    private String city;
    /**
     * Defaults to 0 until set; the meaning of each code is not fixed in this class.
     */
    private int sex;

    public User() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
