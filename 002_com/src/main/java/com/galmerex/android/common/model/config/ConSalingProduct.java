/*
 * Holds two independent String settings, applyCoupon and applyPlus, each null until set through
 * its setter and returned exactly as stored.
 */
package com.galmerex.android.common.model.config;

/**
 * 秒标轮询产品列表
 * 
 */

public class ConSalingProduct {

	private String applyCoupon;
	private String applyPlus;
	
	public String getApplyCoupon() {
		return applyCoupon;
	}
	public void setApplyCoupon(String applyCoupon) {
		this.applyCoupon = applyCoupon;
	}
	public String getApplyPlus() {
		return applyPlus;
	}
	public void setApplyPlus(String applyPlus) {
		this.applyPlus = applyPlus;
	}
	
	
}
