/*
 * Serializable pair of a country name and its dialing code, both strings, built empty and filled
 * by setters; being Serializable it can travel inside an Intent or Bundle.
 */
package com.pribero.aidiaoke.model.user;

import java.io.Serializable;

/**
 * 国家/地区及电话区号。
 */
public class PhoneCode implements Serializable {
    private String country;
    private String phoneCode;

    public PhoneCode() {
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
