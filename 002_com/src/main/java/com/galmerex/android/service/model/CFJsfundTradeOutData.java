/*
 * Serializable record of two double amounts and one text string, each with a plain getter and
 * setter.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFJsfundTradeOutData implements Serializable {
    /**
     * Both amounts default to 0.0 and are stored unchanged; this class does not add, subtract or
     * compare them.
     */
    private double remainAmount;
    private double unpaidBankOrderAmount;
    private String normalRedeemText;

    public double getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(double remainAmount) {
        this.remainAmount = remainAmount;
    }

    public double getUnpaidBankOrderAmount() {
        return unpaidBankOrderAmount;
    }

    public void setUnpaidBankOrderAmount(double unpaidBankOrderAmount) {
        this.unpaidBankOrderAmount = unpaidBankOrderAmount;
    }

    public String getNormalRedeemText() {
        return normalRedeemText;
    }

    public void setNormalRedeemText(String normalRedeemText) {
        this.normalRedeemText = normalRedeemText;
    }
}
