/*
 * Holds the withdrawal part of a trade detail: the arrival description, the redeemed amount and
 * the number of redemptions. subAmount and subCount are stored independently, so a pair like 200.0
 * over 2 redemptions is kept as set rather than derived.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBalanceTradeRecordsWithdraw implements Serializable{

    /**
     * 到账描述
     */
    private String arriveTimeDesc;

    /**
     * 赎回金额
     */
    private double subAmount;

    /**
     * 赎回笔数
     */
    private int subCount;

    public void setArriveTimeDesc(String arriveTimeDesc) {
        this.arriveTimeDesc = arriveTimeDesc;
    }

    public String getArriveTimeDesc() {
        return arriveTimeDesc;
    }

    public void setSubAmount(double subAmount) {
        this.subAmount = subAmount;
    }

    public double getSubAmount() {
        return subAmount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getSubCount() {
        return subCount;
    }

}
