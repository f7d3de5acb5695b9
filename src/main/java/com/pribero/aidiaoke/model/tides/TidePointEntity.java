/*
 * Adds an int trend to the time-and-point pair. The three fields are independent, so trend is
 * never computed from neighbouring points here.
 */
package com.pribero.aidiaoke.model.tides;

import java.io.Serializable;

/**
 * 高/低潮点。
 */
public class TidePointEntity implements Serializable {
    private String time;
    private float point;
    /**
     * trend reads 0 when never set.
     */
    private int trend;

    public TidePointEntity() {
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

    public int getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }
}
