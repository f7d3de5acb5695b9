/*
 * Builds a horizontal row with a CircleView dot followed by a TextView label, both created in code
 * from styled attributes read once at construction. The constructor fills the fields from the
 * dot_textview attributes before initView builds the children from them. After that, the public
 * setters pass new radius, colour or text straight to the matching child view.
 */
package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.chart.util.ChartUtils;

public class DotTextView extends LinearLayout {
    private Context mContext;
    private TextView textView;
    private CircleView circleView;
    private Paint paint;
    /**
     * Starts at 14 but is always overwritten in getAttrs before initView reads it.
     */
    private int textSize = 14;
    private int textColor;
    protected float density;
    private float scaledDensity;
    private AttributeSet attributeSet;
    private int radiusSize;
    private int radiusColor;
    private int textPading;

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        // getAttrs must run before initView, because initView copies textSize, textColor,
        // radiusSize and textPading into the newly created children.
        getAttrs(context, attrs);
        initView();
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.dot_textview);
        // The styleable entries are read by position: 0 colour, 1 text size, 2 padding, 3 dot
        // radius; a missing colour falls back to black.
        textColor = ta.getColor(0, getResources().getColor(android.R.color.black));
        textSize = ta.getDimensionPixelSize(
                1, 8);
        LogUtil.e("==============" + textSize);
        // getDimensionPixelSize returns pixels, while TextView.setTextSize(float) reads scaled
        // pixels, so the value goes through ChartUtils.px2sp with the scaled density before
        // initView uses it.
        textSize = ChartUtils.px2sp(scaledDensity, textSize);
        textPading = ta.getDimensionPixelSize(2, 5);
        radiusSize = ta.getDimensionPixelSize(3, 3);
        ta.recycle();

    }

    private void initView() {
        setOrientation(HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);

        textView = new TextView(mContext);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        circleView = new CircleView(mContext, attributeSet);
        circleView.setRadiusSize(radiusSize);
        // The same padding is applied to all four sides of the dot, which spaces it from the
        // label.
        circleView.setPadding(textPading,textPading,textPading,textPading);

        // The dot is added first, so it sits to the left of the text in this horizontal layout.
        addView(circleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getRadiusSize() {
        return radiusSize;
    }

    public void setRadiusSize(int radiusSize) {
        this.radiusSize = radiusSize;
        circleView.setRadiusSize(radiusSize);
    }

    public void setRadiusColor(int radiusColor) {
        this.radiusColor = radiusColor;
        // The dot colour is applied as the CircleView's background colour.
        circleView.setBackgroundColor(radiusColor);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }

    public void setText(String text) {
        textView.setText(text);
    }

}
