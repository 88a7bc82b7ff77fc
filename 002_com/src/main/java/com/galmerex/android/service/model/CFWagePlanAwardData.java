/*
 * Pairs an award amount, held as a double, with a tip string; both are stored and returned without
 * checks.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWagePlanAwardData implements Serializable {
    private double awardAmount;//奖金
    private String tip;//提示信息

    public void setAwardAmount(double awardAmount) {
        this.awardAmount = awardAmount;
    }

    public double getAwardAmount() {
        return awardAmount;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

}
