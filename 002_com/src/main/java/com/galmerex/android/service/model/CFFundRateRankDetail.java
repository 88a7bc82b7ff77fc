/*
 * Keeps a fund's name and code plus an int fundSrLevel; the int defaults to 0 and the strings to
 * null, and no accessor validates what it stores.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundRateRankDetail implements Serializable {
    private String name;
    private String fundCode;
    private int fundSrLevel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public int getFundSrLevel() {
        return fundSrLevel;
    }

    public void setFundSrLevel(int fundSrLevel) {
        this.fundSrLevel = fundSrLevel;
    }
}
