/*
 * Extends ChooseEntity with a year, a month, a day and a status, all held as strings. Any numeric
 * check or parsing is left to the caller; this class adds nothing beyond getters and setters.
 */
package com.pribero.aidiaoke.model.web;

/**
 * 日期选择参数。
 */
public class ChooseTimeEntity extends ChooseEntity {
    private String year;
    private String month;
    private String day;
    /**
     * A string here, unlike the int status fields of other beans in this package.
     */
    private String status;

    public ChooseTimeEntity() {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
