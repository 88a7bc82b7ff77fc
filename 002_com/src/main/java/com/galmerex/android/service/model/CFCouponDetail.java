package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFCouponDetail implements Serializable {
    private String codeAmount;
    private String id;
    private String invalidTime;
    private double buyAmountLimit;

    public String getCodeAmount() {
        return codeAmount;
    }

    public void setCodeAmount(String codeAmount) {
        this.codeAmount = codeAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public double getBuyAmountLimit() {
        return buyAmountLimit;
    }

    public void setBuyAmountLimit(double buyAmountLimit) {
        this.buyAmountLimit = buyAmountLimit;
    }
}
