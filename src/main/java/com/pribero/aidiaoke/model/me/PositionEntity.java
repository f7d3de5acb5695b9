/*
 * Pairs two string values, good and oppose, each set and read back unchanged through its own
 * accessor.
 */
package com.pribero.aidiaoke.model.me;

import java.io.Serializable;

public class PositionEntity implements Serializable {
    private String good;
    private String oppose;

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getOppose() {
        return oppose;
    }

    public void setOppose(String oppose) {
        this.oppose = oppose;
    }
}
