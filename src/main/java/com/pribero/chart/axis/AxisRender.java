/*
 * Common base so the chart view can draw either axis through drawGraph.
 */
package com.pribero.chart.axis;

import android.graphics.Canvas;

public abstract class AxisRender {

    public abstract void drawGraph(Canvas canvas);

}
