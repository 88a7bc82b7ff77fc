/*
 * Serializable bean for an interest record. It holds an int status, profit and yearReturnRate as
 * doubles, profitSettleTime and the interest start and end times as longs, and investPhase as a
 * String. Setters store values unchecked, so nothing requires the start time to come before the
 * end time or the rate to fall in any range. Unset numbers stay 0, and the phase stays null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankInterests implements Serializable {
    private int status;
    private double profit;
    private long profitSettleTime;
    private String investPhase;
    private double yearReturnRate;
    private long interestEndTime;
    private long interestStartTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public long getProfitSettleTime() {
        return profitSettleTime;
    }

    public void setProfitSettleTime(long profitSettleTime) {
        this.profitSettleTime = profitSettleTime;
    }

    public String getInvestPhase() {
        return investPhase;
    }

    public void setInvestPhase(String investPhase) {
        this.investPhase = investPhase;
    }

    public double getYearReturnRate() {
        return yearReturnRate;
    }

    public void setYearReturnRate(double yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public long getInterestEndTime() {
        return interestEndTime;
    }

    public void setInterestEndTime(long interestEndTime) {
        this.interestEndTime = interestEndTime;
    }

    public long getInterestStartTime() {
        return interestStartTime;
    }

    public void setInterestStartTime(long interestStartTime) {
        this.interestStartTime = interestStartTime;
    }
}
