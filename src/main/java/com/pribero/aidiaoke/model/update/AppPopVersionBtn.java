/*
 * Plain bean for one button of a pop-up: a label, an action kind and a target address. It is built
 * with the no-argument constructor, filled through setters and read back by getters.
 */
package com.pribero.aidiaoke.model.update;

/**
 * 弹窗上的一个按钮。type 为 "download"（下载安装包）、"url"（打开网页）或 "close"（关闭）。
 */
public class AppPopVersionBtn {
    private String name;
    private String type;
    private String url;

    public AppPopVersionBtn() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
