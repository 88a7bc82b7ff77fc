/*
 * Describes one fee rate band with a lower and an upper limit, a fee and a feeRatio, their real
 * counterparts, an int feeType, an int ratioOrFee and a memo. Every value is stored exactly as set
 * and returned unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundProDetailFeeRateList  implements Serializable {

    /**
     * downLimit and upLimit are not checked, so a band with downLimit 500 and upLimit 100 is
     * stored unchanged.
     */
    private double downLimit;

    /**
     * fee, feeRatio, realFee and realFeeRatio are four separate doubles. None is computed from
     * another, so realFee is not derived from fee or any ratio here.
     */
    private double fee;

    private double feeRatio;

    private int feeType;

    private String memo;

    private int ratioOrFee;

    private double realFee;

    private double realFeeRatio;

    private double upLimit;

    public void setDownLimit(double downLimit) {
        this.downLimit = downLimit;
    }
    public double getDownLimit() {
        return this.downLimit;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }
    public double getFee() {
        return this.fee;
    }

    public void setFeeRatio(double feeRatio) {
        this.feeRatio = feeRatio;
    }
    public double getFeeRatio() {
        return this.feeRatio;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }
    public int getFeeType() {
        return this.feeType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
    public String getMemo() {
        return this.memo;
    }

    public void setRatioOrFee(int ratioOrFee) {
        this.ratioOrFee = ratioOrFee;
    }
    public int getRatioOrFee() {
        return this.ratioOrFee;
    }

    public void setRealFee(double realFee) {
        this.realFee = realFee;
    }
    public double getRealFee() {
        return this.realFee;
    }

    public void setRealFeeRatio(double realFeeRatio) {
        this.realFeeRatio = realFeeRatio;
    }
    public double getRealFeeRatio() {
        return this.realFeeRatio;
    }

    public void setUpLimit(double upLimit) {
        this.upLimit = upLimit;
    }
    public double getUpLimit() {
        return this.upLimit;
    }

}
