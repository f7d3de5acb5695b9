/*
 * Keeps two separate city lists, hotCity and allCity, typed as ArrayList rather than List so
 * callers get the concrete class. The setters store the given list itself.
 */
package com.pribero.aidiaoke.model.tides;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCityEntity implements Serializable {
    private ArrayList<CityEntity> hotCity;
    private ArrayList<CityEntity> allCity;

    public ArrayList<CityEntity> getHotCity() {
        return hotCity;
    }

    public void setHotCity(ArrayList<CityEntity> hotCity) {
        this.hotCity = hotCity;
    }

    public ArrayList<CityEntity> getAllCity() {
        return allCity;
    }

    public void setAllCity(ArrayList<CityEntity> allCity) {
        this.allCity = allCity;
    }

}
