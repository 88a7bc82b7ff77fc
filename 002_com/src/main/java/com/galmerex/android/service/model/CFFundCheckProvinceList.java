/*
 * Describes one province as a Serializable bean holding its code, its name and a list of
 * CFFundCheckCityList entries for the cities under it.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundCheckProvinceList implements Serializable {
    /**
     * The getter returns the stored list itself, so changes a caller makes to it show up here; it
     * stays null until setCityList runs.
     */
    private List<CFFundCheckCityList> cityList;
    private String provCode;
    private String provName;

    public List<CFFundCheckCityList> getCityList() {
        return cityList;
    }

    public void setCityList(List<CFFundCheckCityList> cityList) {
        this.cityList = cityList;
    }

    public String getProvCode() {
        return provCode;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }
}
