/*
 * Groups the coupons for one order: usable-list and unusable red-packet codes, usable-list and
 * unusable rate-boost codes, the order id and a lock type. The lists are stored by reference and
 * start null, so readers must check for null before iterating.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFAvailCouponPlusData implements Serializable {

    /**
     * couponList and plusList carry no comment. They share element types with invalidCouponList
     * and invalidPlusList respectively.
     */
    private List<CFAvailCouponPlusCodeList> couponList;
    /***
     * 无法使用的红包码
     */
    private List<CFAvailCouponPlusCodeList> invalidCouponList;
    /***
     * 无法使用的加息码
     */
    private List<CFAvailCouponPlusList> invalidPlusList;
    /***
     * 加锁类型
     */
    private int lockCouponType;
    /***
     * 订单id
     */
    private String orderId;
    private List<CFAvailCouponPlusList> plusList;

    public void setCouponList(List<CFAvailCouponPlusCodeList> couponList) {
        this.couponList = couponList;
    }

    public List<CFAvailCouponPlusCodeList> getCouponList() {
        return couponList;
    }

    public void setInvalidCouponList(List<CFAvailCouponPlusCodeList> invalidCouponList) {
        this.invalidCouponList = invalidCouponList;
    }

    public List<CFAvailCouponPlusCodeList> getInvalidCouponList() {
        return invalidCouponList;
    }

    public void setInvalidPlusList(List<CFAvailCouponPlusList> invalidPlusList) {
        this.invalidPlusList = invalidPlusList;
    }

    public List<CFAvailCouponPlusList> getInvalidPlusList() {
        return invalidPlusList;
    }

    /**
     * lockCouponType is a plain int code that defaults to 0, and this class defines none of its
     * values.
     */
    public void setLockCouponType(int lockCouponType) {
        this.lockCouponType = lockCouponType;
    }

    public int getLockCouponType() {
        return lockCouponType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setPlusList(List<CFAvailCouponPlusList> plusList) {
        this.plusList = plusList;
    }

    public List<CFAvailCouponPlusList> getPlusList() {
        return plusList;
    }
}
