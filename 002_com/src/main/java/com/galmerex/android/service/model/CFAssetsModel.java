/*
 * Carries three yuan amounts: today's interest, the total and the total interest. Each is a double
 * that defaults to 0.0.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * No field is derived from another, so total and the interest figures are stored exactly as set
 * and any relation among them rests with the caller.
 */
public class CFAssetsModel implements Serializable{
    /**
     * 今日收益（元）
     */
    private double todayInterest;
    /**
     * 总额（元）
     */
    private double total;
    /**
     * 总收益（元）
     */
    private double totalInterest;

    public void setTodayInterest(double todayInterest) {
        this.todayInterest = todayInterest;
    }

    public double getTodayInterest() {
        return todayInterest;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotal() {
        return total;
    }

    public void setTotalInterest(double totalInterest) {
        this.totalInterest = totalInterest;
    }

    public double getTotalInterest() {
        return totalInterest;
    }
}
