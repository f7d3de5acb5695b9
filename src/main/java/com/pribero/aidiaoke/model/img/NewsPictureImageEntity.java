/*
 * Describes one entry by its image string, width, height, title and url, plus an isAd int that
 * tells a picture from an ad. All start null or 0.
 */
package com.pribero.aidiaoke.model.img;

/**
 * 图集里的一张图或广告。
 */
public class NewsPictureImageEntity {
    /**
     * Stored as an int, so an entry whose flag was never set reads 0 instead of failing.
     */
    private int isAd;
    private String image;
    /**
     * Width and height read 0 when never set, and an integer ratio such as imageHeight /
     * imageWidth then throws ArithmeticException, so check for 0 before scaling.
     */
    private int imageWidth;
    private int imageHeight;
    private String title;
    private String url;

    public NewsPictureImageEntity() {
    }

    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
