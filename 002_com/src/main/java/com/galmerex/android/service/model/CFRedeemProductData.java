/*
 * Wraps one redemption product detail together with two long time values, the current system time
 * and the bonus start time.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 赎回时产品信息
 */

public class CFRedeemProductData implements Serializable {

    /**
     * Both times are longs on the same object, so a caller can compare them directly. For example,
     * redeemPlusStartTime 1000 minus currentSysTime 900 gives 100 units still to go. No such
     * comparison is done here.
     */
    private long currentSysTime;

    private CFRedeemProductDetail product;

    private long redeemPlusStartTime;

    public void setCurrentSysTime(long currentSysTime) {
        this.currentSysTime = currentSysTime;
    }

    public long getCurrentSysTime() {
        return currentSysTime;
    }

    public void setProduct(CFRedeemProductDetail product) {
        this.product = product;
    }

    public CFRedeemProductDetail getProduct() {
        return product;
    }

    public void setRedeemPlusStartTime(long redeemPlusStartTime) {
        this.redeemPlusStartTime = redeemPlusStartTime;
    }

    public long getRedeemPlusStartTime() {
        return redeemPlusStartTime;
    }
}
