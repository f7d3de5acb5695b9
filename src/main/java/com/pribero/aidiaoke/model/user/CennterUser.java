/*
 * Plain bean holding a user's name, an int sex code and an image address, built empty and filled
 * through setters. The getter and setter for user_img keep the field's snake_case form.
 */
package com.pribero.aidiaoke.model.user;

/**
 * 用户中心的用户信息。
 */
public class CennterUser {
    private String username;
    /**
     * An int, so it reads 0 until a setter gives it a value.
     */
    private int sex;
    private String user_img;

    public CennterUser() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }
}
