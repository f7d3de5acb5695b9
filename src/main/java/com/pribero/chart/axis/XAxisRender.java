/*
 * Draws the horizontal axis along the bottom of the chart, with a label for each entry of the x
 * data list. Positions come from the shared ChartComputator: the axis sits one margin above the
 * view bottom, and entry i lies at the margin plus i times the x spacing. Labels appear only after
 * onChartDataChanged has run, since it is what fills the label list.
 */
package com.pribero.chart.axis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.pribero.chart.data.AxisData;
import com.pribero.chart.data.Chart;
import com.pribero.chart.data.ChartComputator;
import com.pribero.chart.data.LineChartData;
import com.pribero.chart.util.ChartUtils;

import java.util.ArrayList;

/**
 * x轴绘制
 *
 */
public class XAxisRender extends AxisRender {

    private Paint mPaint = new Paint();
    protected float density;
    protected float scaledDensity;

    private LineChartData lineChartData;
    private ArrayList<AxisData> xAxisData;

    private ChartComputator chartComputator;
    /**
     * Tick length: 3 dp, converted to pixels in the constructor.
     */
    private int xAxisPointH = 3;

    private Chart chart;

    public XAxisRender(Context context, Chart chart) {
        this.chart = chart;
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        lineChartData = chart.getChartData();
        chartComputator = chart.getChartComputator();
        xAxisPointH = ChartUtils.dp2px(density, xAxisPointH);

        mPaint.setColor(Color.parseColor("#748695"));
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(ChartUtils.sp2px(scaledDensity, 10));
        mPaint.setStrokeWidth(ChartUtils.dp2px(density, 1));

    }

    /**
     * When the chart returns null data, the previous label list is kept.
     */
    public void onChartDataChanged() {
        lineChartData = chart.getChartData();
        chartComputator = chart.getChartComputator();
        if (lineChartData != null) {
            xAxisData = lineChartData.getXAxisData();
        }
    }

    @Override
    public void drawGraph(Canvas canvas) {
        chartComputator.getChartWidth();
        Log.e("XAxisRender:", chartComputator.getChartWidth()+"=======" +chartComputator.getChartHeight());

        drawXAxis(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        //绘制X轴横线
        canvas.drawLine(0, chartComputator.getChartHeight()- chartComputator.getMarginWidth(), chartComputator.getChartWidth(),
                chartComputator.getChartHeight()- chartComputator.getMarginWidth(), mPaint);
        if (xAxisData != null) {
            int xAxisNum = xAxisData.size();
            Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
            for (int i = 0; i < xAxisNum; i++) {
                //第一个点要画在y轴下方
                if (i == 0) {
                    // The first label is left-aligned and shifted 10 px right of the margin, so
                    // the text starts beside the y axis instead of being centred across it. No
                    // tick is drawn for it.
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    // Baseline offset that centres the text box vertically in the margin strip
                    // below the axis. With margin 60, top -30 and bottom 8, (60 - 38) / 2 + 30 =
                    // 41, so the glyphs span 11 to 49 px below the line.
                    float textHeight = (chartComputator.getMarginWidth() - fm.bottom + fm.top)/2 - fm.top;
                    canvas.drawText(xAxisData.get(i).getName(), chartComputator.getxAxisWidth()*i+chartComputator.getMarginWidth()+10,
                            chartComputator.getChartHeight()- chartComputator.getMarginWidth()+textHeight, mPaint);
                } else {
                    // Each later entry gets a short downward tick, then its label centred on the
                    // same x.
                    canvas.drawLine(chartComputator.getxAxisWidth()*i+chartComputator.getMarginWidth(), chartComputator.getChartHeight()-chartComputator.getMarginWidth(),
                            chartComputator.getxAxisWidth()*i+chartComputator.getMarginWidth(), chartComputator.getChartHeight()- chartComputator.getMarginWidth()+xAxisPointH, mPaint);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    float textHeight = (chartComputator.getMarginWidth() - fm.bottom + fm.top)/2 - fm.top;
                    canvas.drawText(xAxisData.get(i).getName(), chartComputator.getxAxisWidth()*i+chartComputator.getMarginWidth(),
                            chartComputator.getChartHeight()- chartComputator.getMarginWidth()+textHeight, mPaint);
                }
            }
        }
    }

    private void drawXAxisPoint(Canvas canvas) {

    }
}
