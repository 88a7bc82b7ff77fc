/*
 * Serializable holder for one double total, 0.0 until set, stored without rounding.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFMfBalance implements Serializable {
    private double total;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
