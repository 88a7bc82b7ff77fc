/*
 * Serializable holder for a single orderId string, null until set and stored unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTransfeAddData implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
