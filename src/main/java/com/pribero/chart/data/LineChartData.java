/*
 * Holds the line chart's data: the lines, optional x and y axis label lists, the y range and
 * baseline, and the curve mode. Its y range and baseline start at the same values as
 * ChartComputator's defaults, 1.1 and 0.
 */
package com.pribero.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图的数据集
 * 一个装线的数据集合
 */
public class LineChartData {
    /**
     * x轴的信息
     */
    private ArrayList<AxisData> XAxisData;

    /**
     * y轴的信息
     */
    private ArrayList<AxisData> YAxisData;

    /**
     * 其最高点
     */
    private float yAxisNum = (float) (1.1);

    /**
     * y轴的起点
     */
    private float yAxisMix = 0;
    /**
     * 持有的线的集合
     */
    private List<Line> lines = new ArrayList<>();
    /**
     * 图标的样式 采用几次贝塞尔曲线
     */
    private Mode mMode=Mode.CUBIC_BEZIER;

    /**
     * Chooses whether the line is drawn with cubic or quadratic Bezier segments; the default is
     * CUBIC_BEZIER.
     */
    public enum Mode{
        /**
         * 三次贝塞尔曲线
         */
        CUBIC_BEZIER,
        /**
         * 二次贝塞尔曲线
         */
        TWO_BEZIER;
    }

    /**
     * 构建的初始化
     * @param lines
     */
    public LineChartData(List<Line> lines) {
        // Goes through setLines so a null argument still leaves an empty, non-null list.
        setLines(lines);

    }

    /**
     * Stores the given list without copying and returns this so setters can be chained.
     */
    public LineChartData setLines(List<Line> lines) {
        if (lines == null) {
            this.lines = new ArrayList<>();
        } else {
            this.lines = lines;
        }
         return this;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setXAxisData(ArrayList<AxisData> XAxisData) {
        this.XAxisData = XAxisData;
    }

    /**
     * Null until setXAxisData is called; the same holds for the y axis list.
     */
    public ArrayList<AxisData> getXAxisData() {
        return XAxisData;
    }

    public ArrayList<AxisData> getYAxisData() {
        return YAxisData;
    }

    public void setYAxisData(ArrayList<AxisData> YAxisData) {
        this.YAxisData = YAxisData;
    }

    public float getyAxisNum() {
        return yAxisNum;
    }

    public void setyAxisNum(float yAxisNum) {
        this.yAxisNum = yAxisNum;
    }

    public Mode getmMode() {
        return mMode;
    }

    public void setmMode(Mode mMode) {
        this.mMode = mMode;
    }

    public float getyAxisMix() {
        return yAxisMix;
    }

    public void setyAxisMix(float yAxisMix) {
        this.yAxisMix = yAxisMix;
    }
}
