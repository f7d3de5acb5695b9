/*
 * Maps chart data values to pixel positions and back, using a left margin and a per-axis scale of
 * axis width divided by axis value range. computeRawX and computeRawY turn values into pixels, and
 * reversingRawX and reversingRawY undo them exactly. The Y mapping needs chartHeight from
 * setContentRect or setChartHeight before it gives useful results. The X mapping does not use the
 * chart size.
 */
package com.pribero.chart.data;

/**
 * 为最上层图表界面的 margin 值 和内容坐标的 x和y间距估值 提供一个方法
 */
public class ChartComputator {

    protected int chartWidth;
    protected int chartHeight;
    /**
     * Added once on the left for X, but subtracted twice from the height for Y, so the Y baseline
     * sits at chartHeight - 2*marginWidth.
     */
    protected float marginWidth = 10f;//内边距

    private float xAxisWidth = 10f;//x轴宽度
    private float xAxisUnitWidth = 10f;//x轴每个单元宽度
    private float yAxisWidth = 10f;//y轴宽度
    private float xAxisNum = 6;
    /**
     * The y value range drawn over yAxisWidth pixels, so one y unit is yAxisWidth/yAxisNum pixels;
     * with the defaults that is 10/1.1 ≈ 9.09.
     */
    private float yAxisNum = (float) (1.1);
    /**
     * The value placed at the Y baseline; y values are shifted by it before scaling.
     */
    private float yAxisMix=0;

    /**
     * 只记录宽高 四边的内边距不使用
     * @param chartWidth
     * @param chartHeight
     * @param paddingLeft
     * @param paddingTop
     * @param paddingRight
     * @param paddingBottom
     */
    public void setContentRect(int chartWidth, int chartHeight,
                             int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.chartWidth = chartWidth  ;
        this.chartHeight = chartHeight  ;

    }

    public float computeRawX(float valueX) {
    // With the defaults the scale is 10/6 ≈ 1.667 px per unit, so valueX 3 gives 5 px and a result
    // of 10 + 5 = 15.
    float pixOffset=valueX*(xAxisWidth/xAxisNum);
        return marginWidth+pixOffset;
    }

    public float computeRawY(float valueY) {
        float pixOffset=(valueY-yAxisMix)*(yAxisWidth/yAxisNum);
        // Screen y grows downward, so larger values come out higher. With chartHeight 100 and the
        // defaults, 0.55 gives 0.55*9.09 = 5 and a result of 100 - 20 - 5 = 75.
        float mayBeRawY=this.chartHeight - marginWidth*2 - pixOffset;
        return mayBeRawY;
    }

    //获取X轴的实际值
    public float reversingRawX(float rawPixX){

        //首先剔除 该X距离开始位置的偏差
        rawPixX-=marginWidth ;//去除左边的行距
        // Inverse of computeRawX: 15 minus margin 10 is 5, and 5 / 1.667 = 3.
        return  (rawPixX  )/(xAxisWidth/xAxisNum);
    }


    //获取Y轴的实际值
    public float reversingRawY(float rawPixY){
               //首先剔除 该y距离开始位置的偏差
        rawPixY=this.chartHeight - marginWidth*2  -rawPixY;//去除二倍的行距
        // Inverse of computeRawY: with chartHeight 100, 75 gives 100 - 20 - 75 = 5, and 5 / 9.09 +
        // 0 = 0.55.
        return  (rawPixY )/(yAxisWidth/yAxisNum)  +  yAxisMix;
    }

    public int getChartWidth() {
        return chartWidth;
    }

    public void setChartWidth(int chartWidth) {
        this.chartWidth = chartWidth;
    }

    public int getChartHeight() {
        return chartHeight;
    }

    public void setChartHeight(int chartHeight) {
        this.chartHeight = chartHeight;
    }

    public float getMarginWidth() {
        return marginWidth;
    }

    public void setMarginWidth(float marginWidth) {
        this.marginWidth = marginWidth;
    }

    public float getxAxisWidth() {
        return xAxisWidth;
    }

    public void setxAxisWidth(float xAxisWidth) {
        this.xAxisWidth = xAxisWidth;
    }

    public float getyAxisWidth() {
        return yAxisWidth;
    }

    public void setyAxisWidth(float yAxisWidth) {
        this.yAxisWidth = yAxisWidth;
    }

    public float getyAxisNum() {
        return yAxisNum;
    }

    public void setyAxisNum(float yAxisNum) {
        this.yAxisNum = yAxisNum;
    }

    public float getxAxisNum() {
        return xAxisNum;
    }

    public void setxAxisNum(float xAxisNum) {
        this.xAxisNum = xAxisNum;
    }

    public float getxAxisUnitWidth() {
        // 一个单位的宽度 = xAxisWidth / xAxisNum
        return xAxisWidth/xAxisNum;
    }

    public void setxAxisUnitWidth(float xAxisUnitWidth) {
        this.xAxisUnitWidth = xAxisUnitWidth;
    }

    public float getyAxisMix() {
        return yAxisMix;
    }

    public void setyAxisMix(float yAxisMix) {
        this.yAxisMix = yAxisMix;
    }
}
