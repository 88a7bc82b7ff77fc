/*
 * Holds the figures for one redemption as a serializable bean: two money amounts, two further
 * amounts, a policy value, an order id and an int flag. Each field has a plain getter and setter
 * with no checks, so values are stored exactly as given, and unset numbers stay 0 while the id
 * stays null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFYMRedeemCost implements Serializable {
    private double availableMoney;
    private double withdrawMoney;
    private String orderId;
    /**
     * Kept as an int rather than a boolean, so any value can be stored; nothing here limits it to
     * 0 or 1.
     */
    private int isCancelPolicy;
    private double policyValue;
    private double availableAmount;
    private double withdrawAmount;

    public double getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIsCancelPolicy() {
        return isCancelPolicy;
    }

    public void setIsCancelPolicy(int isCancelPolicy) {
        this.isCancelPolicy = isCancelPolicy;
    }

    public double getPolicyValue() {
        return policyValue;
    }

    public void setPolicyValue(double policyValue) {
        this.policyValue = policyValue;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
