package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Serializable holder; the flag defaults to false and the getter is named isIsHoldFund.
 */
public class CFFundOrderInfo  implements Serializable {

    private boolean isHoldFund;

    private double totalFundAmount;

    public void setIsHoldFund(boolean isHoldFund) {
        this.isHoldFund = isHoldFund;
    }
    public boolean isIsHoldFund() {
        return this.isHoldFund;
    }

    public void setTotalFundAmount(double totalFundAmount) {
        this.totalFundAmount = totalFundAmount;
    }
    public double getTotalFundAmount() {
        return this.totalFundAmount;
    }

}
