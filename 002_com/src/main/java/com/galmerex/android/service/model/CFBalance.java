/*
 * Holds three balance figures as doubles: the non-redeemable amount, the redeemable amount and a
 * total, all 0.0 until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBalance implements Serializable{

    /**
     * 不可赎回金额
     */
    private double noRedeem;
    /**
     * 可赎回金额
     */
    private double redeem;
    /**
     * 金额合计
     */
    private double total;

    /**
     * The explicit no-argument constructor adds nothing to the field defaults, and total is never
     * computed from the other two.
     */
    public CFBalance() {

    }

    public void setNoRedeem(double noRedeem) {
        this.noRedeem = noRedeem;
    }

    public double getNoRedeem() {
        return noRedeem;
    }

    public void setRedeem(double redeem) {
        this.redeem = redeem;
    }

    public double getRedeem() {
        return redeem;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotal() {
        return total;
    }

}
