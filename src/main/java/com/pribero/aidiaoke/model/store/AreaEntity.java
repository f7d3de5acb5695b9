/*
 * Builds a nested tree from one class: each node has an id, a name and two lists of AreaEntity
 * children, city and area.
 */
package com.pribero.aidiaoke.model.store;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省市区树（收货地址）。
 */
public class AreaEntity implements Serializable {
    private String id;
    private String name;
    /**
     * Both child lists have this same type, so a city entry can carry its own area list. On a node
     * whose lists were never set, both getters return null, so walk the tree with null checks.
     */
    private ArrayList<AreaEntity> city;
    private ArrayList<AreaEntity> area;

    public AreaEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AreaEntity> getCity() {
        return city;
    }

    public void setCity(ArrayList<AreaEntity> city) {
        this.city = city;
    }

    public ArrayList<AreaEntity> getArea() {
        return area;
    }

    public void setArea(ArrayList<AreaEntity> area) {
        this.area = area;
    }
}
