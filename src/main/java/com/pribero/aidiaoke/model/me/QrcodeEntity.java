/*
 * Holds five strings: qrcode, shareurl, title, description and sub_title. Unlike several sibling
 * beans in the me package it does not implement Serializable, so it cannot be passed where that
 * type is required.
 */
package com.pribero.aidiaoke.model.me;

/**
 * 我的二维码。
 */
public class QrcodeEntity {
    private String qrcode;
    private String shareurl;
    private String title;
    private String description;
    /**
     * sub_title keeps its underscore spelling, unlike the camelCase fields beside it.
     */
    private String sub_title;

    public QrcodeEntity() {
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }
}
