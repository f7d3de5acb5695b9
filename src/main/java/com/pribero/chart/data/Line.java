/*
 * Holds the points of one chart line, plus a second point list that starts empty.
 */
package com.pribero.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 画线的数据类 包含有其所包含的点集合
 */
public class Line  {

    private List<PointValue> values=new ArrayList<>();

    private List<PointValue> ohterValues=new ArrayList<>();

    public Line() {
    }

    /**
     * Deep-copies only values, copying each point through its copy constructor; ohterValues stays
     * a new empty list.
     */
    public Line(Line line) {
        for (PointValue pointValue : line.values) {
            values.add(new PointValue(pointValue));
        }
    }

    public Line(List<PointValue> values) {
        setValues(values);
    }

    public List<PointValue> getValues() {
        return values;
    }

    public void setValues(List<PointValue> values) {
        // Keeps the caller's list itself, so later changes to that list show up in this line.
        this.values = values;
    }

    public List<PointValue> getOhterValues() {
        return ohterValues;
    }

    public void setOhterValues(List<PointValue> ohterValues) {
        this.ohterValues = ohterValues;
    }
}
