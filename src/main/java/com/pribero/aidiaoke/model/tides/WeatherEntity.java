/*
 * Gathers one weather report: current readings held as strings, plus a list of HourlyWeather and a
 * list of the nested DailyWeather. List does not extend Serializable, so the report serializes
 * only when the list instances placed here are serializable; both element classes implement
 * Serializable. All fields start null and are filled through setters.
 */
package com.pribero.aidiaoke.model.tides;

import java.io.Serializable;
import java.util.List;

/**
 * 天气详情。
 */
public class WeatherEntity implements Serializable {
    /**
     * date and lunarDate are separate strings, and neither is computed from the other.
     */
    private String date;
    private String img;
    private String text;
    private String windDirection;
    /**
     * windScale is text, so comparing scales needs a parse; compared as strings, "10" sorts before
     * "9".
     */
    private String windScale;
    /**
     * temperature here is a String, while DailyWeather keeps high and low as ints, so code that
     * mixes the two must parse this one first.
     */
    private String temperature;
    /**
     * sunRise, sunSet, moonRise and moonSet are unparsed text, so any time arithmetic on them
     * needs parsing first.
     */
    private String sunRise;
    private String sunSet;
    private String moonRise;
    private String moonSet;
    /**
     * pm, quality and color are set independently, and nothing here derives quality or color from
     * pm.
     */
    private String pm;
    /**
     * lastUpdateTime changes only when setLastUpdateTime is called; setting other fields does not
     * refresh it.
     */
    private String lastUpdateTime;
    private String quality;
    private String color;
    private String humidity;
    private String pressure;
    private String visibility;
    private String lunarDate;
    /**
     * getHourly returns the stored list itself, so edits through it change this report. It is null
     * until setHourly runs.
     */
    private List<HourlyWeather> hourly;
    private List<DailyWeather> daily;

    public WeatherEntity() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindScale() {
        return windScale;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getSunRise() {
        return sunRise;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public String getSunSet() {
        return sunSet;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }

    public String getMoonRise() {
        return moonRise;
    }

    public void setMoonRise(String moonRise) {
        this.moonRise = moonRise;
    }

    public String getMoonSet() {
        return moonSet;
    }

    public void setMoonSet(String moonSet) {
        this.moonSet = moonSet;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public List<HourlyWeather> getHourly() {
        return hourly;
    }

    public void setHourly(List<HourlyWeather> hourly) {
        this.hourly = hourly;
    }

    public List<DailyWeather> getDaily() {
        return daily;
    }

    public void setDaily(List<DailyWeather> daily) {
        this.daily = daily;
    }

    /**
     * 逐日天气（天气曲线用）：日期、星期、天气图标和文字、最高/最低温度。
     */
    public static class DailyWeather implements Serializable {
        /**
         * Static nested, so it can be built without an enclosing WeatherEntity. It must stay
         * Serializable for a report that carries daily entries to serialize.
         */
        private String date;
        private String week;
        private String img;
        private String text;
        /**
         * An unset value reads 0, which looks the same as a real 0. With high 28 and low 19 the
         * day's span is 9, but an unset day gives 0 and would pull any minimum computed across
         * days down to 0.
         */
        private int high;//最高温度
        private int low;//最低温度

        public DailyWeather() {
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getHigh() {
            return high;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public int getLow() {
            return low;
        }

        public void setLow(int low) {
            this.low = low;
        }
    }
}
