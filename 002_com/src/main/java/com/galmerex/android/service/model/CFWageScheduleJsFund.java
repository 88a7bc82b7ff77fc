/*
 * Holds a fund's display name and its annualized return rate; the rate is a double whose scale
 * (fraction or percent) is not fixed here.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageScheduleJsFund implements Serializable {
    private String name;//JS基金名称
    private double yearReturnRate;//JS基金年化收益率

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setYearReturnRate(double yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public double getYearReturnRate() {
        return yearReturnRate;
    }

}
