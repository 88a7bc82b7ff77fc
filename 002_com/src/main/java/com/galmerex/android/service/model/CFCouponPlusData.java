/*
 * Bundles the two coupon record lists with two boolean flags: couponList holds
 * CFCouponPlusCodeList items and plusList holds CFCouponPlusList items. Each setter stores the
 * list reference it is given, so later changes to that list show through the getter. Both flags
 * read false until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFCouponPlusData implements Serializable{
	private List<CFCouponPlusCodeList> couponList;
	private boolean couponSwitch;
	private boolean isShared;
	private List<CFCouponPlusList> plusList;

	//Setters
	public void setCouponList(List<CFCouponPlusCodeList> couponList) {
		this.couponList = couponList;
	}
	public void setCouponSwitch(boolean couponSwitch) {
		this.couponSwitch = couponSwitch;
	}
	public void setIsShared(boolean isShared) {
		this.isShared = isShared;
	}
	public void setPlusList(List<CFCouponPlusList> plusList) {
		this.plusList = plusList;
	}

	//Getters
	public List<CFCouponPlusCodeList> getCouponList() {
		return couponList;
	}
	public boolean isCouponSwitch() {
		return couponSwitch;
	}
	public boolean isIsShared() {
		return isShared;
	}
	public List<CFCouponPlusList> getPlusList() {
		return plusList;
	}
}
