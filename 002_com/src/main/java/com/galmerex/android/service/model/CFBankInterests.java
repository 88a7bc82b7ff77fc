package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankInterests implements Serializable {
    private int status;
    private double profit;
    private String profitSettleTime;
    private String investPhase;
    private String yearReturnRate;
    private String interestEndTime;
    private String interestStartTime;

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

    public String getProfitSettleTime() {
        return profitSettleTime;
    }

    public void setProfitSettleTime(String profitSettleTime) {
        this.profitSettleTime = profitSettleTime;
    }

    public String getInvestPhase() {
        return investPhase;
    }

    public void setInvestPhase(String investPhase) {
        this.investPhase = investPhase;
    }

    public String getYearReturnRate() {
        return yearReturnRate;
    }

    public void setYearReturnRate(String yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public String getInterestEndTime() {
        return interestEndTime;
    }

    public void setInterestEndTime(String interestEndTime) {
        this.interestEndTime = interestEndTime;
    }

    public String getInterestStartTime() {
        return interestStartTime;
    }

    public void setInterestStartTime(String interestStartTime) {
        this.interestStartTime = interestStartTime;
    }
}
