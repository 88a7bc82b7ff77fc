/*
 * Serializable record for one province entry: a string id, a name and a nested list of CFCityList
 * entries.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFProvinceList implements Serializable {
    private String id;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it affect
     * this entry.
     */
    private List<CFCityList> cityList;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CFCityList> getCityList() {
        return cityList;
    }

    public void setCityList(List<CFCityList> cityList) {
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
