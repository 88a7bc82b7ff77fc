package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFCouponDetail implements Serializable {
    private double codeAmount;
    private String id;
    private long invalidTime;
    private double buyAmountLimit;

    public double getCodeAmount() {
        return codeAmount;
    }

    public void setCodeAmount(double codeAmount) {
        this.codeAmount = codeAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public double getBuyAmountLimit() {
        return buyAmountLimit;
    }

    public void setBuyAmountLimit(double buyAmountLimit) {
        this.buyAmountLimit = buyAmountLimit;
    }
}
