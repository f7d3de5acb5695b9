/*
 * Interface a chart exposes so renderers can reach its coordinate computator, x and y axis
 * renderers and line data, and so a line renderer can be attached.
 */
package com.pribero.chart.data;

import com.pribero.chart.LineChartRender;
import com.pribero.chart.axis.AxisRender;

/**
 * 图表 一些需要对外接口 提供的接口
 */
public interface Chart {
    public ChartComputator getChartComputator();
    public void setChartRenderer(LineChartRender chartRenderer);


    /**
     * 图表上的x轴 和y轴渲染器
     *
     * @return
     */
    public AxisRender getXAxisRenderer();
    public AxisRender getYAxisRenderer();

    /**
     * 获取数据
     * @return
     */
    public LineChartData getChartData();

}
