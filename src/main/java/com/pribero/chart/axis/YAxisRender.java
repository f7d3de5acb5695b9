/*
 * Draws the vertical axis one margin from the left edge, with a tick and a right-aligned label for
 * each y data entry, taking positions from the shared ChartComputator. Entry 0 sits two margins
 * above the bottom and each next entry one y spacing higher; with the spacing set by
 * LineChartView, the last entry ends up one margin from the top. onChartDataChanged fills the
 * label list, and until then only the axis line is drawn.
 */
package com.pribero.chart.axis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pribero.chart.data.AxisData;
import com.pribero.chart.data.Chart;
import com.pribero.chart.data.ChartComputator;
import com.pribero.chart.data.LineChartData;
import com.pribero.chart.util.ChartUtils;

import java.util.ArrayList;

/**
 * Y轴绘制
 *
 */
public class YAxisRender extends AxisRender {

    private Paint mPaint = new Paint();
    protected float density;
    protected float scaledDensity;

    private LineChartData lineChartData;
    private ArrayList<AxisData> yAxisData;

    private ChartComputator chartComputator;
    private int yAxisPointH = 3;

    private Chart chart;
    public YAxisRender(Context context, Chart chart) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        lineChartData = chart.getChartData();
        chartComputator = chart.getChartComputator();

        this.chart = chart;

        yAxisPointH = ChartUtils.dp2px(density, yAxisPointH);

        mPaint.setColor(Color.parseColor("#748695"));
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(ChartUtils.sp2px(scaledDensity, 10));
        mPaint.setStrokeWidth(ChartUtils.dp2px(density, 1));
    }

    /**
     * Keeps the previous label list when the chart returns null data.
     */
    public void onChartDataChanged() {
        lineChartData = chart.getChartData();
        chartComputator = chart.getChartComputator();
        if (lineChartData != null) {
            yAxisData = lineChartData.getYAxisData();
        }
    }

    @Override
    public void drawGraph(Canvas canvas) {
        drawYAxis(canvas);
    }

    private void drawYAxis(Canvas canvas) {
        //绘制Y轴
        canvas.drawLine(chartComputator.getMarginWidth(), chartComputator.getChartHeight(), chartComputator.getMarginWidth(), 0, mPaint);
        if (yAxisData != null) {
            int yAxisNum = yAxisData.size();
            Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
            // Half the sum of the font top and bottom. Subtracting it from the tick y centres the
            // glyphs on the tick; for example, top -30 and bottom 8 give -11, a baseline 11 px
            // below the tick.
            float textHeight = (fm.bottom + fm.top)/2;
            for (int i = 0; i < yAxisNum; i++) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawLine(chartComputator.getMarginWidth(), chartComputator.getChartHeight() - chartComputator.getMarginWidth()*2
                                - chartComputator.getyAxisWidth()*i,
                        chartComputator.getMarginWidth()-yAxisPointH, chartComputator.getChartHeight() - chartComputator.getMarginWidth()*2
                                - chartComputator.getyAxisWidth()*i, mPaint);
                // Labels end one and a half tick lengths left of the axis, which leaves a gap of
                // half a tick after the tick mark.
                canvas.drawText(yAxisData.get(i).getName(), chartComputator.getMarginWidth()-yAxisPointH*1.5f,
                        chartComputator.getChartHeight() - chartComputator.getMarginWidth()*2
                                - chartComputator.getyAxisWidth()*i-textHeight, mPaint);
            }
        }
    }
}
