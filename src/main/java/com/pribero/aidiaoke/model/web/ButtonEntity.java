/*
 * Bean describing one button: a type, a label, an onclick string and a nested Params object
 * carrying extra values. Params is a static nested class, so it can be created on its own and
 * handed to setParams. The params field stays null until setParams is called, so readers must
 * check it before calling its getters.
 */
package com.pribero.aidiaoke.model.web;

/**
 * 网页标题栏右侧按钮。
 */
public class ButtonEntity {
    private String type;
    private String name;
    private String onclick;
    /**
     * Null until set; getParams returns this same field, so changes made through the returned
     * object show here.
     */
    private Params params;

    public ButtonEntity() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * 按钮参数：跟帖数、关注状态、商品 id。
     */
    public static class Params {
        private String number;
        /**
         * An int, so it reads 0 when never set.
         */
        private int status;
        private String goodsid;

        public Params() {
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }
    }
}
