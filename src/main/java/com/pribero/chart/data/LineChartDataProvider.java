package com.pribero.chart.data;

/**
 * 持有图表的数据集的类需要实现的接口
 */
public interface LineChartDataProvider {
    /**
     * 设置图表数据
     * @param data
     */
    public void setLineChartData(LineChartData data);
    /**
     * 获取该图表的数据
     * @return
     */
    public LineChartData getLineChartData();



}
