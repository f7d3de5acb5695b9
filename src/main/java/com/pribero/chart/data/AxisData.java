/*
 * Holds one axis label's display name, which stays null until setName is called.
 */
package com.pribero.chart.data;

/**
 * 坐标轴上的一个刻度: 只有显示的名称
 */
public class AxisData {

    private String name;

    public AxisData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
