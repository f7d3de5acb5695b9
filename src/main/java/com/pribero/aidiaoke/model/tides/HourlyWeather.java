/*
 * Holds one entry's hour, temperature and img strings in a Serializable bean; WeatherEntity keeps
 * a list of these under hourly.
 */
package com.pribero.aidiaoke.model.tides;

import java.io.Serializable;

/**
 * 逐小时天气。
 */
public class HourlyWeather implements Serializable {
    private String hour;
    /**
     * temperature is text, so plotting it needs a parse first, while the daily entries in
     * WeatherEntity hold their temperatures as ints.
     */
    private String temperature;
    private String img;

    public HourlyWeather() {
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
