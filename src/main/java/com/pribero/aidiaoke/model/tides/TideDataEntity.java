/*
 * Pairs a time string with a float point in a Serializable bean. point reads 0.0f when never set,
 * which cannot be told apart from a real zero.
 */
package com.pribero.aidiaoke.model.tides;

import java.io.Serializable;

/**
 * 潮高数据点。
 */
public class TideDataEntity implements Serializable {
    private String time;
    private float point;

    public TideDataEntity() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }
}
