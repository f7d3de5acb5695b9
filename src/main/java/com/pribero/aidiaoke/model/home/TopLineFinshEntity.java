/*
 * Bundles the content shown around a news or article detail: weather, tide, fish and angler data.
 * Each part is a separate entity with a plain getter and setter.
 */
package com.pribero.aidiaoke.model.home;

import com.pribero.aidiaoke.model.fishing.FishEntity;
import com.pribero.aidiaoke.model.fishing.PortEntity;
import com.pribero.aidiaoke.model.tides.WeatherEntity;

import java.io.Serializable;

/**
 * 新闻或者文章详情相关
 */
public class TopLineFinshEntity implements Serializable {
    //天气相关的实体类
    private WeatherEntity weather;
    //潮汐的实体类
    private PortEntity port;
    //鱼情信息相关的实体类
    private FishEntity fish;
    //钓友相关的实体类
    private TopLineMineEntity mine;

    /**
     * All four getters return null until the matching setter fills the field.
     */
    public WeatherEntity getWeather() {
        return weather;
    }

    public void setWeather(WeatherEntity weather) {
        this.weather = weather;
    }

    /**
     * Despite its name, the field comment above marks this PortEntity as the tide data.
     */
    public PortEntity getPort() {
        return port;
    }

    public void setPort(PortEntity port) {
        this.port = port;
    }

    public FishEntity getFish() {
        return fish;
    }

    public void setFish(FishEntity fish) {
        this.fish = fish;
    }

    public TopLineMineEntity getMine() {
        return mine;
    }

    public void setMine(TopLineMineEntity mine) {
        this.mine = mine;
    }
}
