/*
 * Serializable record of four double amounts, each read and written through its own getter and
 * setter with no validation or rounding.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFInvestOrderAssets implements Serializable {
    /**
     * All four doubles start at 0.0 and accept any value, including negative, NaN or infinity,
     * since the setters store input unchanged.
     */
    private double total;
    private double todayInterest;
    private double totalInterest;
    private double redeemedAmountMonthly;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTodayInterest() {
        return todayInterest;
    }

    public void setTodayInterest(double todayInterest) {
        this.todayInterest = todayInterest;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        this.totalInterest = totalInterest;
    }

    public double getRedeemedAmountMonthly() {
        return redeemedAmountMonthly;
    }

    public void setRedeemedAmountMonthly(double redeemedAmountMonthly) {
        this.redeemedAmountMonthly = redeemedAmountMonthly;
    }
}
