package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundCheckProvinceList implements Serializable {
    private String cityList;
    private String provCode;
    private int provName;

    public String getCityList() {
        return cityList;
    }

    public void setCityList(String cityList) {
        this.cityList = cityList;
    }

    public String getProvCode() {
        return provCode;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public int getProvName() {
        return provName;
    }

    public void setProvName(int provName) {
        this.provName = provName;
    }
}
