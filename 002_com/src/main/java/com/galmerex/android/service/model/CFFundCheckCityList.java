package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * A city of the fund account's address check: its code and name.
 */
public class CFFundCheckCityList implements Serializable {
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
