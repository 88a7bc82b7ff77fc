/*
 * Joins a fund's code and name with a double totalProfit, all set and read through plain accessors
 * of a Serializable bean.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundAccumulativeProfitFund implements Serializable {
    private String fundCode;
    private String fundName;
    /**
     * Stored as a binary double, so decimal amounts may not be held exactly; it defaults to 0.0.
     */
    private double totalProfit;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }
}
