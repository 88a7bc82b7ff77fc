/*
 * Serializable coupon info for card binding: isHasBindCoupon as an int rather than a boolean, plus
 * title and exit description Strings. The int is stored and returned as given, so any value passes
 * through, not only 0 or 1.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBindCardCouponInfo implements Serializable {
    private int isHasBindCoupon;
    private String bindCouponTitleDesc;
    private String bindExitDesc;

    public int getIsHasBindCoupon() {
        return isHasBindCoupon;
    }

    public void setIsHasBindCoupon(int isHasBindCoupon) {
        this.isHasBindCoupon = isHasBindCoupon;
    }

    public String getBindCouponTitleDesc() {
        return bindCouponTitleDesc;
    }

    public void setBindCouponTitleDesc(String bindCouponTitleDesc) {
        this.bindCouponTitleDesc = bindCouponTitleDesc;
    }

    public String getBindExitDesc() {
        return bindExitDesc;
    }

    public void setBindExitDesc(String bindExitDesc) {
        this.bindExitDesc = bindExitDesc;
    }
}
