/*
 * Line chart view that keeps its own LineChartData and gives it to a LineChartRender through the
 * data-provider interface. Setting data stores it and tells the base view that the data changed.
 * Touches are handled by the base view first. An optional listener then gets the event and whether
 * it was consumed.
 */
package com.pribero.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pribero.chart.data.LineChartData;
import com.pribero.chart.data.LineChartDataProvider;

/**
 * LineChart
 * <p>
 * A simple line chart.
 */
public class LineChart extends LineChartView implements LineChartDataProvider {

	private OnLineChartTouchEvent onLineChartTouchEvent;

	public interface OnLineChartTouchEvent {
		void isTouchStatus(boolean onTouchEvent);

		void onLineChartTouchEvent(MotionEvent event);
	}

	protected LineChartData data;
	private LineChartRender lineChartRender;

	public LineChart(Context context) {
		this(context, null, 0);
	}

	public LineChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The renderer gets this view both as the chart and as its data provider. It is registered
		// before any data is set.
		lineChartRender = new LineChartRender(context, this, this);
		setChartRenderer(lineChartRender);
	}

	@Override
	public void setLineChartData(LineChartData data) {
		this.data = data;
		// The field must be assigned before this notice, because the base view reads the new data
		// through getChartData.
		super.onChartDataChange();
	}

	@Override
	public LineChartData getLineChartData() {
		return data;
	}

	@Override
	public LineChartData getChartData() {
		return data;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// The parent's result is returned unchanged. The listener sees the raw event first and
		// then that result.
		boolean touchStatus = super.onTouchEvent(event);
		if(onLineChartTouchEvent != null) {
			onLineChartTouchEvent.onLineChartTouchEvent(event);
			onLineChartTouchEvent.isTouchStatus(touchStatus);
		}
			return touchStatus;

	}

	public void setOnLineChartTouchEvent(OnLineChartTouchEvent onLineChartTouchEvent) {
		this.onLineChartTouchEvent = onLineChartTouchEvent;
	}
}
