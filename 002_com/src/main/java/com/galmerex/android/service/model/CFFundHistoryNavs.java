/*
 * Holds one historical net value point: a date as a long, two net values as doubles and a percent
 * change kept as a String.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundHistoryNavs  implements Serializable {

    private double accumulatedNav;

    private long date;

    private double fNavUnit;

    /**
     * pctChange is text while the net values are doubles, so comparing or summing changes needs
     * parsing first. The String is null until set.
     */
    private String pctChange;

    public void setAccumulatedNav(double accumulatedNav) {
        this.accumulatedNav = accumulatedNav;
    }
    public double getAccumulatedNav() {
        return this.accumulatedNav;
    }

    public void setDate(long date) {
        this.date = date;
    }
    public long getDate() {
        return this.date;
    }

    public void setfNavUnit(double fNavUnit) {
        this.fNavUnit = fNavUnit;
    }
    public double getfNavUnit() {
        return this.fNavUnit;
    }

    public void setPctChange(String pctChange) {
        this.pctChange = pctChange;
    }
    public String getPctChange() {
        return this.pctChange;
    }

}
