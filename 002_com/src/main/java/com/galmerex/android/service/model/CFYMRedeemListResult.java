/*
 * One entry in a CFYMRedeemList: two money amounts, an int status and a creation time, each with
 * an unchecked getter and setter.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFYMRedeemListResult implements Serializable {
    private double withdrawMoney;
    private int status;
    private double availableMoney;
    /**
     * Stored as a long; the class does not convert or check it, so its unit and epoch come from
     * whoever sets it.
     */
    private long createTime;

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
