/*
 * Draws 27 index letters evenly down its height and turns the Y position of a touch into a letter
 * index. While a finger is down, the bar gets a translucent background and the touched letter is
 * drawn bold in blue. Each change of letter also goes to the listener and to the screen's dialog
 * TextView. Lifting or cancelling the touch clears all of this.
 */
package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pribero.aidiaoke.R;

/**
 * 城市列表右侧的 A–Z 字母索引条。触摸时在同一界面 id 为 dialog 的 TextView（如 ActGetCity
 * 布局里的）中间提示当前字母。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, int position);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    /**
     * Index of the highlighted letter, or -1 when none is touched.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height <= 0) {
            return;
        }
        // Each letter gets an equal slot: a 540 px bar gives 20 px per letter.
        float single = height / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            mPaint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Baseline that centres the glyph in its slot: ascent is negative, so subtracting half
            // of descent plus ascent moves the baseline below the slot centre.
            float y = single * i + single / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int height = getHeight();
        // Touch Y scaled to a letter index: with a 540 px bar, y 250 gives 250 / 540 * 27 = 12.5,
        // truncated to 12, the letter M. The cast truncates toward zero, so a Y slightly above the
        // top still maps to 0.
        int c = height > 0 ? (int) (event.getY() / height * LETTERS.length) : -1;
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                showLetter(null);
                invalidate();
                break;
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                // Only a change to a valid index notifies and redraws, so moving within one slot
                // or outside the bar changes nothing but the background.
                if (c != mChoose && c >= 0 && c < LETTERS.length) {
                    mChoose = c;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[c], c);
                    }
                    showLetter(LETTERS[c]);
                    invalidate();
                }
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the following move and up events
        // coming to this view.
        return true;
    }

    /**
     * Shows the letter in the screen's "dialog" TextView, or hides it for null.
     */
    private void showLetter(String letter) {
        // Looked up from the root view on each change, so the letter shows in any layout with a
        // TextView of this id; without one nothing is shown.
        View view = getRootView().findViewById(R.id.dialog);
        if (view instanceof TextView) {
            TextView dialog = (TextView) view;
            if (letter == null) {
                dialog.setVisibility(View.INVISIBLE);
            } else {
                dialog.setText(letter);
                dialog.setVisibility(View.VISIBLE);
            }
        }
    }
}
