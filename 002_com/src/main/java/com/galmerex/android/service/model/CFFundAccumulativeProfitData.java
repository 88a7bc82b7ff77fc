/*
 * Pairs a list of per-fund entries with a total profit. The total is stored as set and is never
 * summed from the list, so the two can disagree.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundAccumulativeProfitData  implements Serializable {

    private List<CFFundAccumulativeProfitFund> funds;

    private double totalProfit;

    public void setFunds(List<CFFundAccumulativeProfitFund> funds) {
        this.funds = funds;
    }
    public List<CFFundAccumulativeProfitFund> getFunds() {
        return this.funds;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }
    public double getTotalProfit() {
        return this.totalProfit;
    }

}
