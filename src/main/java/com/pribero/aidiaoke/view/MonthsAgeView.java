/*
 * Draws a white tide-style figure that scales to the view's size. It has a solid baseline along
 * the bottom edge, one moon icon centred just above that line and another near the top right. A
 * vertical dashed line runs below the upper moon, and a dashed quadratic curve joins the two
 * moons. onSizeChanged caches the size, and onDraw rebuilds every path from that size on each
 * frame.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.pribero.aidiaoke.R;
import com.pribero.chart.util.ChartUtils;

public class MonthsAgeView extends View {

    private Paint linePaint = new Paint();

    private Path path = new Path();
    private Path dottedPath = new Path();

    private Paint dottedPaint = new Paint();
    private int width = 0;

    private int height = 0;
    /**
     * Passed to ChartUtils.dp2px with dp amounts, so that offsets and strokes follow screen
     * density.
     */
    protected float density;

    private Bitmap mMonthBitmap;


    public MonthsAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MonthsAgeView(Context context) {
        this(context, null);
    }

    public MonthsAgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context c) {

        density = c.getResources().getDisplayMetrics().density;

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xffffffff);
        linePaint.setStrokeWidth(ChartUtils.dp2px(density, 2));

        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setColor(0xffffffff);
        dottedPaint.setAntiAlias(true);
        dottedPaint.setStrokeWidth(ChartUtils.dp2px(density, 1));

        // Decoded once and reused for both moon drawings in onDraw.
        mMonthBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tide_moon_white_icon);

    }


    /**
     * No size of its own; with wrap_content, the default measuring gives the full space the parent
     * offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The line lies on the bottom edge, so half of the 2dp stroke falls outside the view and
        // is clipped.
        path.moveTo(0, height);
        path.lineTo(width, height);
        canvas.drawPath(path, linePaint);
        // Reset so that the next onDraw does not add segments to the same path.
        path.reset();

        //底部月亮图片
        canvas.drawBitmap(mMonthBitmap, width / 2 - mMonthBitmap.getWidth() / 2, height - mMonthBitmap.getHeight() -
                ChartUtils.dp2px(density, 5), null);

        //右上角月亮图片
        canvas.drawBitmap(mMonthBitmap, width - ChartUtils.dp2px(density, 30) - mMonthBitmap.getWidth() / 2, 0, null);

        //竖直虚线
        PathEffect effects = new DashPathEffect(new float[]{10, 8, 10, 8}, 1);
        // x = width − 30dp is the centre of the upper moon, which is drawn half a bitmap width to
        // the left of it. The line starts 5dp below that moon and ends 10dp above the bottom.
        dottedPath.moveTo(width - ChartUtils.dp2px(density, 30), mMonthBitmap.getHeight() + ChartUtils.dp2px
                (density, 5));
        dottedPath.lineTo(width - ChartUtils.dp2px(density, 30), height - ChartUtils.dp2px(density, 10));
        // The dash intervals are raw pixels (10 px dash, 8 px gap), not dp.
        dottedPaint.setPathEffect(effects);
        canvas.drawPath(dottedPath, dottedPaint);

        dottedPath.reset();

        //两个月亮之间的弧形虚线
        dottedPath.moveTo(width / 2 + ChartUtils.dp2px(density, 5), height - mMonthBitmap.getHeight() -
                ChartUtils.dp2px(density, 5));

        // This is the curve's control point. Integer division runs first: with width 800, height
        // 400 and a 40 px icon, x1 = 100×5 = 500 and y1 = 100 − 40 = 60. The curve starts at the
        // lower moon's top edge, 5dp right of the centre.
        float x1 = (width / 8) * 5;
        float y1 = (height / 4) - mMonthBitmap.getHeight();
        // The end point is half an icon left of the upper moon's left edge, at half its height.
        float x2 = width - ChartUtils.dp2px(density, 30) - mMonthBitmap.getWidth();
        float y2 = mMonthBitmap.getHeight() / 2;

        dottedPath.quadTo(x1, y1, x2, y2);
        canvas.drawPath(dottedPath, dottedPaint);

    }


    /**
     * Both fields stay 0 until the first layout, so any earlier draw has zero size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
    }


}
