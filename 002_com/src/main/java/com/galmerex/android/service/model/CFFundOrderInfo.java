/*
 * Holds one fund order's details as independent values: identifiers as Strings, amounts and shares
 * as doubles, times as longs, and state and trade kind as ints. No field is derived from another,
 * and no setter checks its argument. A new field needs its own setter and getter pair to be
 * reachable.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundOrderInfo  implements Serializable {

    /**
     * The accessor for this flag is isIsHoldFund, so bean-style introspection reports the property
     * as isHoldFund.
     */
    private boolean isHoldFund;

    private double totalFundAmount;

    private String orderId;

    private String fundCode;

    /**
     * status and tradeType are plain ints with no constants here; any value is accepted, and each
     * is 0 until set.
     */
    private int status;

    private int tradeType;

    private double orderAmount;

    /**
     * All five time fields are longs that default to 0, so an unset time cannot be told apart from
     * a stored 0.
     */
    private long orderTime;

    private long paySuccessTime;

    private long confirmTime;

    private long profitTime;

    private double confirmAmount;

    private double confirmShare;

    /**
     * redmAmount and redeemAmount are separate fields with separate accessors. Setting one leaves
     * the other unchanged, so code must read the one its producer fills.
     */
    private double redmAmount;

    private double redeemAmount;

    private double redeemShare;

    private long redeemTime;

    /**
     * fee is stored on its own and is not subtracted from any amount here. An orderAmount of 1000
     * with a fee of 15 leaves confirmAmount at whatever was set.
     */
    private double fee;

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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getOrderId() {
        return this.orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return this.status;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
    public int getTradeType() {
        return this.tradeType;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }
    public double getOrderAmount() {
        return this.orderAmount;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }
    public long getOrderTime() {
        return this.orderTime;
    }

    public void setPaySuccessTime(long paySuccessTime) {
        this.paySuccessTime = paySuccessTime;
    }
    public long getPaySuccessTime() {
        return this.paySuccessTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }
    public long getConfirmTime() {
        return this.confirmTime;
    }

    public void setProfitTime(long profitTime) {
        this.profitTime = profitTime;
    }
    public long getProfitTime() {
        return this.profitTime;
    }

    public void setConfirmAmount(double confirmAmount) {
        this.confirmAmount = confirmAmount;
    }
    public double getConfirmAmount() {
        return this.confirmAmount;
    }

    public void setConfirmShare(double confirmShare) {
        this.confirmShare = confirmShare;
    }
    public double getConfirmShare() {
        return this.confirmShare;
    }

    public void setRedmAmount(double redmAmount) {
        this.redmAmount = redmAmount;
    }
    public double getRedmAmount() {
        return this.redmAmount;
    }

    public void setRedeemAmount(double redeemAmount) {
        this.redeemAmount = redeemAmount;
    }
    public double getRedeemAmount() {
        return this.redeemAmount;
    }

    public void setRedeemShare(double redeemShare) {
        this.redeemShare = redeemShare;
    }
    public double getRedeemShare() {
        return this.redeemShare;
    }

    public void setRedeemTime(long redeemTime) {
        this.redeemTime = redeemTime;
    }
    public long getRedeemTime() {
        return this.redeemTime;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }
    public double getFee() {
        return this.fee;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }
    public String getFundCode() {
        return this.fundCode;
    }

}
