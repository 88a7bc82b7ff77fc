/*
 * Keeps four summary figures for a user's funds as doubles, each with a plain getter and setter.
 * Nothing is computed here, so totalFund is not derived from the other three and all read 0.0
 * until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFUserFundSummary implements Serializable {
    /**
     * Stored as given; a negative or NaN value is kept without check.
     */
    private double buyWaitingConfirmAmount;
    /**
     * No sign rule is applied, so losses and gains are both stored unchanged.
     */
    private double floatPL;
    private double totalFund;
    private double yestodayProfit;


    public void setBuyWaitingConfirmAmount(double buyWaitingConfirmAmount) {
        this.buyWaitingConfirmAmount = buyWaitingConfirmAmount;
    }

    public double getBuyWaitingConfirmAmount() {
        return buyWaitingConfirmAmount;
    }

    public void setFloatPL(double floatPL) {
        this.floatPL = floatPL;
    }

    public double getFloatPL() {
        return floatPL;
    }

    public void setTotalFund(double totalFund) {
        this.totalFund = totalFund;
    }

    public double getTotalFund() {
        return totalFund;
    }

    public void setYestodayProfit(double yestodayProfit) {
        this.yestodayProfit = yestodayProfit;
    }

    public double getYestodayProfit() {
        return yestodayProfit;
    }
}
