/*
 * Serializable holder for a single double, annualRate7ds, stored as given and 0.0 until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFMfNetValueListData implements Serializable {
    private double annualRate7ds;

    public double getAnnualRate7ds() {
        return annualRate7ds;
    }

    public void setAnnualRate7ds(double annualRate7ds) {
        this.annualRate7ds = annualRate7ds;
    }
}
