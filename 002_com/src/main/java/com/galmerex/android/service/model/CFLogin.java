/*
 * Serializable holder for a single coupon code string, null until set, with no format check.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFLogin implements Serializable {
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
