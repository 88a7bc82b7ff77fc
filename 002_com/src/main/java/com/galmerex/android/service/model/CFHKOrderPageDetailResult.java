/*
 * Holds one entry of CFHKOrderPageDetail: amount, fee, waxPeriod and orderStatus as strings, a
 * boolean isWax and a long time.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFHKOrderPageDetailResult implements Serializable {
    /**
     * amount and fee are strings, so no rounding or arithmetic happens here; callers must parse
     * them and handle null.
     */
    private String amount;
    /**
     * The getter is spelled isIsWax; the flag defaults to false and time to 0.
     */
    private boolean isWax;
    private String waxPeriod;
    private String fee;
    private long time;
    private String orderStatus;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isIsWax() {
        return isWax;
    }

    public void setIsWax(boolean isWax) {
        this.isWax = isWax;
    }

    public String getWaxPeriod() {
        return waxPeriod;
    }

    public void setWaxPeriod(String waxPeriod) {
        this.waxPeriod = waxPeriod;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
