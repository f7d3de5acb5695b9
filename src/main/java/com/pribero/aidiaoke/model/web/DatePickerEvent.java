/*
 * Carries a chosen year, month and day as three strings. It has only a no-argument constructor and
 * setters, so a caller fills each part before the object is sent on.
 */
package com.pribero.aidiaoke.model.web;

/**
 * 选中的日期，发给 H5。
 */
public class DatePickerEvent {
    private String year;
    private String month;
    private String day;

    public DatePickerEvent() {
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
