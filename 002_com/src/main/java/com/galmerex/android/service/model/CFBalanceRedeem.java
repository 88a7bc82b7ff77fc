/*
 * Reports a redemption: the order id, the redeemable balance, the expected arrival and success
 * times, a count of orders still redeeming and a nested CFPayInfoConfirmVo. Fields are set and
 * read one by one with no logic.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBalanceRedeem implements Serializable{

    /*
     * 赎回中订单数
     */
    private int count;

    /*
     * 赎回 Obj
     */
    private CFPayInfoConfirmVo infoConfirmVo;

    /*
     * 赎回订单号
     */
    private String orderId;

    /*
     * 可赎回余额 (元)
     */
    private double redeemableBalance;

    /*
     * 预计到账时间(时间戳)
     */
    private long returnTime;

    /*
     * 预计到账时间描述
     */
    private String returnTimeStr;

    /*
     * 成功时间(时间戳)
     */
    private long successTime;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * The nested infoConfirmVo is stored by reference and stays null until set.
     */
    public void setInfoConfirmVo(CFPayInfoConfirmVo infoConfirmVo) {
        this.infoConfirmVo = infoConfirmVo;
    }

    public CFPayInfoConfirmVo getInfoConfirmVo() {
        return infoConfirmVo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setRedeemableBalance(double redeemableBalance) {
        this.redeemableBalance = redeemableBalance;
    }

    public double getRedeemableBalance() {
        return redeemableBalance;
    }

    /**
     * returnTime and returnTimeStr are set separately, so the text need not match the timestamp.
     * Both are kept as given.
     */
    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public void setReturnTimeStr(String returnTimeStr) {
        this.returnTimeStr = returnTimeStr;
    }

    public String getReturnTimeStr() {
        return returnTimeStr;
    }

    /**
     * successTime stays 0 until set.
     */
    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    public long getSuccessTime() {
        return successTime;
    }
}
