/*
 * Serializable snapshot of account figures: total asset, today's and cumulative interest, a date
 * string and two flags, all behind plain getters and setters.
 */
package com.galmerex.android.common.model;

import java.io.Serializable;

public class OfflineAssets implements Serializable {
    /**
     * 账户总资产
     */
    private double totalAsset;

    /**
     * 今日賺
     */
    private double todayInterest;

    /**
     * 累计赚
     */
    private double totalInterest;

    /**
     * 日期
     */
    private String date;

    /**
     * 是否投资过
     */
    private boolean hasInvseted;

    /**
     * 是否绑卡
     */
    private boolean isBindCard;

    /**
     * Amounts default to 0 and accept any double; the class neither rounds them nor relates them
     * to each other.
     */
    public double getTodayInterest() {
        return todayInterest;
    }

    public void setTodayInterest(double todayInterest) {
        this.todayInterest = todayInterest;
    }

    public double getTotalAsset() {
        return totalAsset;
    }

    public void setTotalAsset(double totalAsset) {
        this.totalAsset = totalAsset;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        this.totalInterest = totalInterest;
    }

    /**
     * The date is kept as a free-form string, and no format is checked.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isHasInvseted() {
        return hasInvseted;
    }

    public void setHasInvseted(boolean hasInvseted) {
        this.hasInvseted = hasInvseted;
    }

    /**
     * Getter and setter follow the JavaBean boolean pattern, so the property reads as bindCard.
     */
    public boolean isBindCard() {
        return isBindCard;
    }

    public void setBindCard(boolean isBindCard) {
        this.isBindCard = isBindCard;
    }
}
