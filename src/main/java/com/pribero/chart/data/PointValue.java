/*
 * Holds one chart point: x and y are fixed at construction, and type starts at 0 and is the only
 * field a setter changes.
 */
package com.pribero.chart.data;

/**
 * 折线上的一个点; type 是潮汐的趋势 (0 涨潮, 其它 落潮), 画点时据此选颜色
 */
public class PointValue {

    private float x;
    private float y;
    private int type;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies all three fields, so the copy keeps the source's type.
     */
    public PointValue(PointValue other) {
        this.x = other.x;
        this.y = other.y;
        this.type = other.type;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
