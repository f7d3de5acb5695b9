package com.pribero.aidiaoke.model.me;

/**
 * 收藏/浏览的文章或视频。
 */
public class ArticleEntity {
    private String android_id;
    private String appurl;

    public ArticleEntity() {
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }
}
