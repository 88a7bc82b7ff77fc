/*
 * Carries a fund code, a name, a double fNavUnit and a string pctChgRecent1D, each behind one
 * getter and one setter, in a Serializable bean.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundProSelectedDetail implements Serializable {
    private String fundCode;
    private String name;
    private double fNavUnit;
    private String pctChgRecent1D;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The getter is spelled getfNavUnit with a lowercase f while its setter is setFNavUnit, so
     * callers must use each name exactly as written.
     */
    public double getfNavUnit() {
        return fNavUnit;
    }

    public void setFNavUnit(double fNavUnit) {
        this.fNavUnit = fNavUnit;
    }

    public String getPctChgRecent1D() {
        return pctChgRecent1D;
    }

    public void setPctChgRecent1D(String pctChgRecent1D) {
        this.pctChgRecent1D = pctChgRecent1D;
    }
}
