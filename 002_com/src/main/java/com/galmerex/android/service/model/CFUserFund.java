package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Three independent doubles stored as given; none is derived from another here, and unset values
 * read as 0.
 */
public class CFUserFund implements Serializable {
    private double alreadyReturnAmount;
    private double mfBalance;
    private double todayReturnAmount;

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
}
