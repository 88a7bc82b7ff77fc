/*
 * Holds one fund position's return figures, balance, name and nav value as doubles plus a String,
 * each exposed through a plain getter and setter. No value is derived from another, so a caller
 * that changes one figure must update related ones itself.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFUserFund implements Serializable {
    /**
     * Unset doubles read 0.0, so a zero return cannot be told from a missing one.
     */
    private double alreadyReturnAmount;
    private double mfBalance;
    private double todayReturnAmount;

    private String fundName;

    /**
     * Stored exactly as set; no rounding or precision limit is applied.
     */
    private double nav;

    public void setAlreadyReturnAmount(double alreadyReturnAmount) {
        this.alreadyReturnAmount = alreadyReturnAmount;
    }

    public double getAlreadyReturnAmount() {
        return alreadyReturnAmount;
    }

    public void setMfBalance(double mfBalance) {
        this.mfBalance = mfBalance;
    }

    public double getMfBalance() {
        return mfBalance;
    }

    public void setTodayReturnAmount(double todayReturnAmount) {
        this.todayReturnAmount = todayReturnAmount;
    }

    public double getTodayReturnAmount() {
        return todayReturnAmount;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }
    public String getFundName() {
        return this.fundName;
    }

    public void setNav(double nav) {
        this.nav = nav;
    }
    public double getNav() {
        return this.nav;
    }

}
