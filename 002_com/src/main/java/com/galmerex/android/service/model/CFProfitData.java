/*
 * Holds one total profit figure plus a per-day breakdown list. Instances are plain serializable
 * containers filled through setters.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收益数据
 */

public class CFProfitData implements Serializable {

    /**
     * Defaults to 0.0 until set. It is kept apart from the list, and nothing here sums the daily
     * values into it.
     */
    private double generalProfit;

    private List<CFProfitListData> profits;

    public void setGeneralProfit(double generalProfit) {
        this.generalProfit = generalProfit;
    }

    public double getGeneralProfit() {
        return generalProfit;
    }

    public void setProfits(List<CFProfitListData> profits) {
        this.profits = profits;
    }

    public List<CFProfitListData> getProfits() {
        return profits;
    }
}
