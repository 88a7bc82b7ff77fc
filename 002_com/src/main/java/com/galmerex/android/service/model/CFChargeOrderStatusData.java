/*
 * Serializable status of a charge order holding calculateProfitTime and profitToAccountTime as
 * Strings. Neither is parsed or compared here, and both stay null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFChargeOrderStatusData implements Serializable {
    private String calculateProfitTime;
    private String profitToAccountTime;

    public String getCalculateProfitTime() {
        return calculateProfitTime;
    }

    public void setCalculateProfitTime(String calculateProfitTime) {
        this.calculateProfitTime = calculateProfitTime;
    }

    public String getProfitToAccountTime() {
        return profitToAccountTime;
    }

    public void setProfitToAccountTime(String profitToAccountTime) {
        this.profitToAccountTime = profitToAccountTime;
    }
}
