/*
 * Holds three money values as independent doubles: today's interest, a total and a total interest.
 * None is computed from another, so the total does not change when the interest values change.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundMoney  implements Serializable {

    private double todayInterest;

    private double total;

    private double totalInterest;

    public void setTodayInterest(double todayInterest) {
        this.todayInterest = todayInterest;
    }
    public double getTodayInterest() {
        return this.todayInterest;
    }

    public void setTotal(double total) {
        this.total = total;
    }
    public double getTotal() {
        return this.total;
    }

    public void setTotalInterest(double totalInterest) {
        this.totalInterest = totalInterest;
    }
    public double getTotalInterest() {
        return this.totalInterest;
    }

}
