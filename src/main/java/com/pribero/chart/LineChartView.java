/*
 * Custom Android view that lays out and draws a line chart. init builds a shared ChartComputator
 * and the two axis renderers; onSizeChanged and onChartDataChange write tick spacing into that
 * computator; onDraw paints the axes, then the line and the touch marker through the
 * LineChartRender. Every renderer reads its geometry from the same computator, so spacing must be
 * updated there before drawing. setChartRenderer has to be called before any size change, data
 * change, draw or touch, because those paths use lineChartRender directly.
 */
package com.pribero.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribero.chart.axis.AxisRender;
import com.pribero.chart.axis.XAxisRender;
import com.pribero.chart.axis.YAxisRender;
import com.pribero.chart.data.Chart;
import com.pribero.chart.data.ChartComputator;
import com.pribero.chart.data.LineChartData;
import com.pribero.chart.util.ChartUtils;

public abstract class LineChartView extends View implements Chart {
    protected ChartComputator chartComputator;
    protected XAxisRender xAxisRender;
    protected YAxisRender yAxisRender;
    private LineChartRender lineChartRender;
    private LineChartData lineChartData;
    /**
     * init replaces this starting value with 20 dp converted to pixels.
     */
    private float marginWidth = 10;
    private float density;

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The computator is created and given its margin before the renderers, because their
     * constructors fetch it through getChartComputator and keep that reference.
     */
    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        marginWidth = ChartUtils.dp2px(density, 20);
        chartComputator = new ChartComputator();
        chartComputator.setMarginWidth(marginWidth);

        xAxisRender = new XAxisRender(context, this);
        yAxisRender = new YAxisRender(context, this);
    }

    /**
     * Re-reads the data from getChartData, which this class does not define, and then tells each
     * renderer so it picks up the new lists.
     */
    protected void onChartDataChange() {
        lineChartData = getChartData();
        // invalidate only schedules a redraw, so the spacing set below is already in place when
        // onDraw runs.
        invalidate();
        if (lineChartData != null) {
            chartComputator.setyAxisNum(lineChartData.getyAxisNum());
            chartComputator.setyAxisMix(lineChartData.getyAxisMix());
            int xAxisNmu = lineChartData.getXAxisData().size() - 1;
            // The chart width minus both margins is divided by the number of gaps. For example,
            // width 1000, margin 60 and five labels give 880 / 4 = 220, which puts the first label
            // at the left margin and the last at the width minus the margin.
            float xAxisWidth = (chartComputator.getChartWidth() - chartComputator.getMarginWidth()*2) / (xAxisNmu);
            chartComputator.setxAxisWidth(xAxisWidth);

            int yAxisNum = lineChartData.getYAxisData().size() - 1;
            // Three margins are reserved. With height 800 and margin 60, 620 is shared among the
            // gaps, so the lowest y tick sits at 680 and the highest at 60 from the top.
            float yAxisWidth = (chartComputator.getChartHeight() - chartComputator.getMarginWidth()*3) / yAxisNum;
            chartComputator.setyAxisWidth(yAxisWidth);
        }

        xAxisRender.onChartDataChanged();
        yAxisRender.onChartDataChanged();
        lineChartRender.onChartDataChanged();
        lineChartRender.onSizeChanged();
    }

    @Override
    public ChartComputator getChartComputator() {
        return chartComputator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        yAxisRender.drawGraph(canvas);
        xAxisRender.drawGraph(canvas);
        lineChartRender.drawSmoothPath(canvas);

        lineChartRender.drawClickLine(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        boolean res = lineChartRender.onTouchEvent(event);
        if (!res) {
            invalidate();
        }

        return res;
    }

    /**
     * From the first down event until the gesture ends, parent containers are kept from
     * intercepting, so the chart keeps drag moves. Up or cancel restores normal parent scrolling.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chartComputator.setContentRect(getWidth(), getHeight(),
                getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        if (lineChartData != null) {
            chartComputator.setyAxisMix(lineChartData.getyAxisMix());
            int xAxisNmu = lineChartData.getXAxisData().size() - 1;
            float xAxisWidth = (chartComputator.getChartWidth() - chartComputator.getMarginWidth()*2) / (xAxisNmu);
            chartComputator.setxAxisWidth(xAxisWidth);

            int yAxisNum = lineChartData.getYAxisData().size() - 1;
            float yAxisWidth = (chartComputator.getChartHeight() - chartComputator.getMarginWidth()*3) / yAxisNum;
            chartComputator.setyAxisWidth(yAxisWidth);
        }

        lineChartRender.onSizeChanged();
    }

    @Override
    public void setChartRenderer(LineChartRender lineChartRenderer) {
        this.lineChartRender = lineChartRenderer;
    }


    @Override
    public AxisRender getYAxisRenderer() {
        return yAxisRender;
    }

    @Override
    public AxisRender getXAxisRenderer() {
        return xAxisRender;
    }
}
