/*
 * Serializable result of adding an order: its id as a String and the amount as a double. They stay
 * null and 0.0 until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFAddOrderResult implements Serializable {
    private String orderId;
    private double orderAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }
}
