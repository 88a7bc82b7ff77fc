/*
 * Serializable result of adding a bank order: the order id and preCloseTime, both Strings. The
 * time is neither parsed nor checked here.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankOrderAddData implements Serializable {
    private String orderId;
    private String preCloseTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPreCloseTime() {
        return preCloseTime;
    }

    public void setPreCloseTime(String preCloseTime) {
        this.preCloseTime = preCloseTime;
    }
}
