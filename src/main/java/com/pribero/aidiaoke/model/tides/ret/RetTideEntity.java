/*
 * Aggregates one tide response: a raw data string, tide curve lists, coordinates, a port id,
 * dates, a SunDataEntity and a MoonData, date entries, and an int houseStatus with two related
 * strings. Getters for tideXun, lng, lat, lunarDate and timezone return an empty string when
 * AppUtil.isEmpty reports the stored value empty. All other getters, including portId, houseApi
 * and cancelApi, return the field as stored and may give null. Setters store arguments as given,
 * so lists and nested objects stay shared with the caller.
 */
package com.pribero.aidiaoke.model.tides.ret;

import com.pribero.aidiaoke.model.tides.DateDataEntity;
import com.pribero.aidiaoke.model.tides.MoonData;
import com.pribero.aidiaoke.model.tides.SunDataEntity;
import com.pribero.aidiaoke.model.tides.TideDataEntity;
import com.pribero.aidiaoke.model.tides.TidePointEntity;
import com.pribero.aidiaoke.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class RetTideEntity implements Serializable {
    /**
     * Kept as a string and not parsed into tideData or any other field here.
     */
    private String data;
    private String tideXun;
    private ArrayList<TideDataEntity> tideData;
    private ArrayList<TidePointEntity> tidePoint;
    /**
     * Coordinates stay strings, so numeric use needs parsing. Check for the empty-string fallback
     * first, because Double.parseDouble throws NumberFormatException on an empty string.
     */
    private String lng;
    private String lat;
    private String portId;
    private String lunarDate;
    private String timezone;
    private SunDataEntity sunData;
    private MoonData moonData;
    private ArrayList<DateDataEntity> dateData;
    /**
     * A plain int that reads 0 until set. Its companion strings houseApi and cancelApi get no
     * empty-string fallback.
     */
    private int houseStatus;
    private String houseApi;
    private String cancelApi;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTideXun() {
        return !AppUtil.isEmpty(tideXun) ? tideXun : "";
    }

    public void setTideXun(String tideXun) {
        this.tideXun = tideXun;
    }

    public ArrayList<TideDataEntity> getTideData() {
        return tideData;
    }

    public void setTideData(ArrayList<TideDataEntity> tideData) {
        this.tideData = tideData;
    }

    public ArrayList<TidePointEntity> getTidePoint() {
        return tidePoint;
    }

    public void setTidePoint(ArrayList<TidePointEntity> tidePoint) {
        this.tidePoint = tidePoint;
    }

    public String getLng() {
        return !AppUtil.isEmpty(lng) ? lng : "";
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return !AppUtil.isEmpty(lat) ? lat : "";
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public String getLunarDate() {
        return !AppUtil.isEmpty(lunarDate) ? lunarDate : "";
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public String getTimezone() {
        return !AppUtil.isEmpty(timezone) ? timezone : "";
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * May return null, because unlike the string getters, this getter supplies no default object.
     */
    public SunDataEntity getSunData() {
        return sunData;
    }

    public void setSunData(SunDataEntity sunData) {
        this.sunData = sunData;
    }

    public MoonData getMoonData() {
        return moonData;
    }

    public void setMoonData(MoonData moonData) {
        this.moonData = moonData;
    }

    public ArrayList<DateDataEntity> getDateData() {
        return dateData;
    }

    public void setDateData(ArrayList<DateDataEntity> dateData) {
        this.dateData = dateData;
    }

    public int getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(int houseStatus) {
        this.houseStatus = houseStatus;
    }

    public String getHouseApi() {
        return houseApi;
    }

    public void setHouseApi(String houseApi) {
        this.houseApi = houseApi;
    }

    public String getCancelApi() {
        return cancelApi;
    }

    public void setCancelApi(String cancelApi) {
        this.cancelApi = cancelApi;
    }
}
