/*
 * Pairs a series id and name with two double figures, totalFundRate and totalAmount, in a
 * Serializable bean; each field is read and written only through its own getter and setter.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFamilyTrusteeAssetSeriesList implements Serializable {
    /**
     * Both doubles default to 0.0 and seriesId to 0, so an unset value cannot be told apart from a
     * real zero.
     */
    private double totalFundRate;
    private int seriesId;
    private String seriesName;
    private double totalAmount;

    public double getTotalFundRate() {
        return totalFundRate;
    }

    public void setTotalFundRate(double totalFundRate) {
        this.totalFundRate = totalFundRate;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
