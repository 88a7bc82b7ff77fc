package com.galmerex.android.service.model;

/** A coupon usable for an order: the pay screens' name for the picker's coupon code. */
public class CFCouponDetail extends CFAvailCouponPlusCodeList {
}
