/*
 * Draws one column per day across the padded width, with a high line and a low line scaled into a
 * shared band between two header text rows and one footer text row. setData copies the non-null
 * days and asks for a redraw. onMeasure supplies a default height. onDraw works out the row
 * baselines, finds the common temperature range, maps each day to points, then draws the lines,
 * dots and labels. The three paints are shared and recoloured per item, so drawing code must set
 * the colour it needs before using a paint.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pribero.aidiaoke.model.tides.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 未来几天的温度折线图：每天一列，上方星期/日期，中间最高温（橙）与最低温（蓝）两条折线，
 * 下方天气文字。
 */
public class WeatherChartView extends View {

    private static final int HIGH_COLOR = Color.parseColor("#ff8a3d");
    private static final int LOW_COLOR = Color.parseColor("#3ca0ff");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    /**
     * The view's own copy of the days, filled only by setData, so later changes to the caller's
     * list reach the chart only through another setData call.
     */
    private final List<WeatherEntity.DailyWeather> mDaily = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeatherChartView(Context context) {
        this(context, null);
    }

    public WeatherChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(2));
        mPointPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * 设置每日天气（为 null 时清空）
     */
    public void setData(List<WeatherEntity.DailyWeather> daily) {
        // Clearing first means a null list, or one holding only nulls, leaves the chart empty, and
        // onDraw then returns before drawing.
        mDaily.clear();
        if (daily != null) {
            for (WeatherEntity.DailyWeather d : daily) {
                if (d != null) {
                    mDaily.add(d);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the size the parent's spec carries. Height defaults to 220dp, which
        // resolveSize caps under AT_MOST and replaces under EXACTLY.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) dp(220), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mDaily.size();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (n == 0 || width <= 0 || height <= 0) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineH = fm.descent - fm.ascent;
        float gap = dp(4);
        // Each day gets an equal column; e.g. 300 px of content and 5 days give colW 60, so the
        // points sit at paddingLeft + 30, 90, 150, 210 and 270.
        float colW = width / (float) n;

        // Rows: week, date | chart | text
        float top = getPaddingTop();
        // Ascent is negative, so subtracting it puts the top of the week text at the top padding;
        // the date baseline is one line plus a gap lower.
        float weekY = top - fm.ascent;
        float dateY = weekY + lineH + gap;
        // chartTop leaves an extra line plus two gaps under the date row for the high labels drawn
        // above the top points. chartBottom does the same above the weather text, for the low
        // labels drawn below the bottom points.
        float chartTop = dateY + fm.descent + lineH + gap * 2;
        float textY = getPaddingTop() + height - fm.descent;
        float chartBottom = textY + fm.ascent - lineH - gap * 2;
        // Very tall text can leave the band empty or inverted; forcing a 1 px band keeps the scale
        // positive, so the points flatten instead of flipping.
        if (chartBottom <= chartTop) {
            chartBottom = chartTop + 1;
        }

        // Highs and lows feed one min/max, so both lines share a single scale.
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (WeatherEntity.DailyWeather d : mDaily) {
            max = Math.max(max, Math.max(d.getHigh(), d.getLow()));
            min = Math.min(min, Math.min(d.getHigh(), d.getLow()));
        }
        // Clamping to 1 avoids a division by zero when every temperature is equal; all points then
        // land on chartBottom.
        float range = Math.max(1, max - min);

        float[] xs = new float[n];
        float[] highYs = new float[n];
        float[] lowYs = new float[n];
        for (int i = 0; i < n; i++) {
            WeatherEntity.DailyWeather d = mDaily.get(i);
            xs[i] = getPaddingLeft() + colW * i + colW / 2;
            // The int difference is divided by the float range, so the result keeps fractions;
            // e.g. min 10, max 20, chartTop 60 and chartBottom 160 put 20 at y 60, 15 at y 110 and
            // 10 at y 160.
            highYs[i] = chartBottom - (d.getHigh() - min) / range * (chartBottom - chartTop);
            lowYs[i] = chartBottom - (d.getLow() - min) / range * (chartBottom - chartTop);
        }

        // Lines are drawn first so the dots and labels from the loop below sit on top of them.
        drawLine(canvas, xs, highYs, HIGH_COLOR);
        drawLine(canvas, xs, lowYs, LOW_COLOR);

        float r = dp(3);
        for (int i = 0; i < n; i++) {
            WeatherEntity.DailyWeather d = mDaily.get(i);
            mTextPaint.setColor(TEXT_COLOR);
            canvas.drawText(text(d.getWeek()), xs[i], weekY, mTextPaint);
            canvas.drawText(text(d.getDate()), xs[i], dateY, mTextPaint);
            canvas.drawText(text(d.getText()), xs[i], textY, mTextPaint);

            mPointPaint.setColor(HIGH_COLOR);
            canvas.drawCircle(xs[i], highYs[i], r, mPointPaint);
            mTextPaint.setColor(HIGH_COLOR);
            canvas.drawText(d.getHigh() + "°", xs[i], highYs[i] - r - gap, mTextPaint);

            mPointPaint.setColor(LOW_COLOR);
            canvas.drawCircle(xs[i], lowYs[i], r, mPointPaint);
            mTextPaint.setColor(LOW_COLOR);
            // Subtracting ascent drops the baseline by the text's height above its baseline, so
            // the low label's top starts one radius plus a gap below the dot.
            canvas.drawText(d.getLow() + "°", xs[i], lowYs[i] + r + gap - fm.ascent, mTextPaint);
        }
    }

    private void drawLine(Canvas canvas, float[] xs, float[] ys, int color) {
        // A single day has no segment to join, so only its dots and labels appear.
        if (xs.length < 2) {
            return;
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            path.lineTo(xs[i], ys[i]);
        }
        mLinePaint.setColor(color);
        canvas.drawPath(path, mLinePaint);
    }

    /**
     * Missing week, date or weather text is drawn as an empty string.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
