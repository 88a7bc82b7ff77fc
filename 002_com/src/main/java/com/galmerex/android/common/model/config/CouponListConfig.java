/*
 * Holds the coupon list configuration, a bonus text and a share URL, stored and returned unchanged
 * with no checks.
 */
package com.galmerex.android.common.model.config;

/**
 * 优惠券列表
 */
public class CouponListConfig {

	private String bonusText;
	private String shareUrl;

	public String getBonusText() {
		return bonusText;
	}

	public void setBonusText(String bonusText) {
		this.bonusText = bonusText;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
