/*
 * Serializable summary of three int counts, one double amount and a nested CFFundOrderInfo, each
 * set independently.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFOrderCountData implements Serializable {
    /**
     * The three counts default to 0 and are not summed or checked against each other here.
     */
    private int unpaidCount;
    private int transferCount;
    private int holdingCount;
    /**
     * Not derived from the counts; it is whatever the setter last stored.
     */
    private double totalInvestAmount;
    /**
     * Null until set, so read it with a null check.
     */
    private CFFundOrderInfo fundInfo;

    public int getUnpaidCount() {
        return unpaidCount;
    }

    public void setUnpaidCount(int unpaidCount) {
        this.unpaidCount = unpaidCount;
    }

    public int getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    public int getHoldingCount() {
        return holdingCount;
    }

    public void setHoldingCount(int holdingCount) {
        this.holdingCount = holdingCount;
    }

    public double getTotalInvestAmount() {
        return totalInvestAmount;
    }

    public void setTotalInvestAmount(double totalInvestAmount) {
        this.totalInvestAmount = totalInvestAmount;
    }

    public CFFundOrderInfo getFundInfo() {
        return fundInfo;
    }

    public void setFundInfo(CFFundOrderInfo fundInfo) {
        this.fundInfo = fundInfo;
    }
}
