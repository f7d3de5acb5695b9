/*
 * Holds three strings per entry: date, week and showDate. Each is set on its own, so nothing here
 * ties showDate or week to date, and whoever fills the bean must supply all three consistently.
 */
package com.pribero.aidiaoke.model.tides;

import java.io.Serializable;

/**
 * 潮汐日期项。
 */
public class DateDataEntity implements Serializable {
    private String date;
    private String week;
    private String showDate;

    public DateDataEntity() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}
