/*
 * Builds a bottom date picker as an overlay view that is laid over the activity's content frame.
 * The constructor wires three NumberPickers for year, month and day, and shows or hides each one
 * according to the Type. Changes to year and month, as well as setRange, setMonthRange and
 * setTime, all go through updateDayRange, so the day wheel's maximum follows the chosen month.
 * show attaches the overlay to android.R.id.content, dismiss detaches it, and isShowing reads its
 * parent. Confirm reads the three wheels into a Date; every cancel path calls onCancel, and a null
 * listener just closes the panel.
 */
package com.zennovio;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器: a panel at the bottom of the activity, laid over its content, with year / month /
 * day pickers (which ones show depends on the Type) and 取消 / 确定 buttons. 确定 hands the chosen
 * date to the listener, 取消 or a tap outside the panel calls onCancel; either closes it.
 */
public class TimePickerView {

    /**
     * Each constant only picks which wheels are visible; a hidden wheel still keeps a value
     * (today's from construction) and still feeds getSelectedDate.
     */
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH, MONTH_DAY, DAY, MONTH, YEAR
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        void onCancel();
    }

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final Activity mActivity;
    private final ViewGroup mOverlay;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private OnTimeSelectListener mListener;

    /**
     * The context is cast to Activity, so any other Context fails here; show later needs that
     * activity's content view.
     */
    public TimePickerView(Context context, Type type) {
        mActivity = (Activity) context;

        // Inflated with no parent, so the overlay stays detached until show; a click that reaches
        // the overlay itself cancels.
        mOverlay = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, null);
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        LayoutInflater.from(context).inflate(R.layout.pickerview_time,
                (ViewGroup) mOverlay.findViewById(R.id.content_container));
        mYear = picker(R.id.year, DEFAULT_START_YEAR, DEFAULT_END_YEAR);
        mMonth = picker(R.id.month, 1, 12);
        mDay = picker(R.id.day, 1, 31);

        mYear.setVisibility(type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH || type == Type.YEAR
                ? View.VISIBLE : View.GONE);
        mMonth.setVisibility(type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH
                || type == Type.MONTH_DAY || type == Type.MONTH ? View.VISIBLE : View.GONE);
        mDay.setVisibility(type == Type.YEAR_MONTH_DAY || type == Type.MONTH_DAY || type == Type.DAY
                ? View.VISIBLE : View.GONE);

        // Only year and month listen, because only they change the number of days; e.g. February
        // 2023 gives 28, and moving the year to 2024 lifts it to 29.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mYear.setOnValueChangedListener(dayRange);
        mMonth.setOnValueChangedListener(dayRange);

        mOverlay.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mOverlay.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is removed before the listener runs, so isShowing is already false
                // inside onTimeSelect.
                dismiss();
                if (mListener != null) {
                    mListener.onTimeSelect(getSelectedDate());
                }
            }
        });
        // Starts every wheel, shown or hidden, on today's date.
        setTime(null);
    }

    private NumberPicker picker(int id, int min, int max) {
        NumberPicker picker = (NumberPicker) mOverlay.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        return picker;
    }

    /** Days of the chosen month. */
    private void updateDayRange() {
        // clear plus day 1 leaves no current day or time behind; otherwise a day like 31 could
        // roll into the next month before getActualMaximum. For year 2024 and month 2, set(2024,
        // 1, 1) gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** 年份范围 */
    public void setRange(int startYear, int endYear) {
        // NumberPicker pulls its current value into the new bounds, so the year may move; the day
        // maximum is then recomputed for it.
        mYear.setMinValue(startYear);
        mYear.setMaxValue(endYear);
        updateDayRange();
    }

    /** 月份范围 (1-12) */
    public void setMonthRange(int startMonth, int endMonth) {
        // Bounds are clamped to 1..12, e.g. setMonthRange(0, 15) gives 1..12.
        mMonth.setMinValue(Math.max(1, startMonth));
        mMonth.setMaxValue(Math.min(12, endMonth));
        updateDayRange();
    }

    /** 选中的时间; null means today. Values outside the ranges are brought inside them. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        mYear.setValue(calendar.get(Calendar.YEAR));
        // Calendar months count from 0, the wheel from 1.
        mMonth.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day maximum is fixed before the day is set, because setValue clamps to the current
        // range; with the old order, 29 February 2024 on a 28-day wheel would become 28.
        updateDayRange();
        mDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** 是否循环滚动 */
    public void setCyclic(boolean cyclic) {
        mYear.setWrapSelectorWheel(cyclic);
        mMonth.setWrapSelectorWheel(cyclic);
        mDay.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    /**
     * clear gives midnight with zero milliseconds; the wheel month is taken back to Calendar's
     * 0-based month.
     */
    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        return calendar.getTime();
    }

    public void show() {
        // Adding a view that already has a parent throws IllegalStateException, so a second show
        // does nothing.
        if (isShowing()) {
            return;
        }
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        content.addView(mOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return mOverlay.getParent() != null;
    }

    public void dismiss() {
        // Does nothing when the panel is not attached.
        if (mOverlay.getParent() != null) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
    }

    /**
     * Closes first, then tells the listener, the same order as confirm.
     */
    private void cancel() {
        dismiss();
        if (mListener != null) {
            mListener.onCancel();
        }
    }
}
