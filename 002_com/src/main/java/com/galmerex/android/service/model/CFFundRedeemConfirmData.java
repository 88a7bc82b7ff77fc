/*
 * Holds a CFFundOrderInfo under the name redmOrder and two strings, confirmTime and
 * returnAmountTime; the times are kept as text, so any date handling is left to the code that
 * reads them.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundRedeemConfirmData implements Serializable {
    private CFFundOrderInfo redmOrder;
    private String confirmTime;
    private String returnAmountTime;

    public CFFundOrderInfo getRedmOrder() {
        return redmOrder;
    }

    public void setRedmOrder(CFFundOrderInfo redmOrder) {
        this.redmOrder = redmOrder;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getReturnAmountTime() {
        return returnAmountTime;
    }

    public void setReturnAmountTime(String returnAmountTime) {
        this.returnAmountTime = returnAmountTime;
    }
}
