/*
 * Holds twelve String settings, each with one getter and one setter that only read or write its
 * own field; all start null and are stored exactly as passed. Four fields (see_pay, see_coupon,
 * pay_text_limit and pay_text_bank) are declared after the see_pay accessors rather than at the
 * top. Java lets a method use a field declared later in the class, so this placement changes
 * nothing at run time. Several names match fields in ConPayHuoqi, but the two classes are
 * unrelated types and share no state.
 */
package com.galmerex.android.common.model.config;

/**
 * 固收支付配置
 * **/
public class ConPayGushou {
	
	private String pay_title;
	private String buy_title;
	private String coupon_title;
	private String need_title;
	/**
	 * coupon_wei and coupon_wu are distinct fields; setting one leaves the other unchanged.
	 */
	private String coupon_wei;
	private String coupon_wu;
	private String pay_gushou_text;
	private String gushou_pay;
	
	public String getPay_gushou_text() {
		return pay_gushou_text;
	}

	public void setPay_gushou_text(String pay_gushou_text) {
		this.pay_gushou_text = pay_gushou_text;
	}

	public String getPay_title() {
		return pay_title;
	}

	public void setPay_title(String pay_title) {
		this.pay_title = pay_title;
	}

	public String getSee_pay() {
		return see_pay;
	}

	public void setSee_pay(String see_pay) {
		this.see_pay = see_pay;
	}

	/**
	 * This field is declared after the accessors that use it, which is legal for instance fields
	 * in Java.
	 */
	private String see_pay;
	private String see_coupon;
	
	private String pay_text_limit;
	private String pay_text_bank;
	

	public String getBuy_title() {
		return buy_title;
	}

	public void setBuy_title(String buy_title) {
		this.buy_title = buy_title;
	}

	public String getCoupon_title() {
		return coupon_title;
	}

	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}

	public String getSee_coupon() {
		return see_coupon;
	}

	public void setSee_coupon(String see_coupon) {
		this.see_coupon = see_coupon;
	}

	public String getNeed_title() {
		return need_title;
	}

	public void setNeed_title(String need_title) {
		this.need_title = need_title;
	}

	public String getGushou_pay() {
		return gushou_pay;
	}

	public void setGushou_pay(String gushou_pay) {
		this.gushou_pay = gushou_pay;
	}

	public String getCoupon_wei() {
		return coupon_wei;
	}

	public void setCoupon_wei(String coupon_wei) {
		this.coupon_wei = coupon_wei;
	}

	public String getCoupon_wu() {
		return coupon_wu;
	}

	public void setCoupon_wu(String coupon_wu) {
		this.coupon_wu = coupon_wu;
	}

	public String getPay_text_bank() {
		return pay_text_bank;
	}

	public void setPay_text_bank(String pay_text_bank) {
		this.pay_text_bank = pay_text_bank;
	}

	public String getPay_text_limit() {
		return pay_text_limit;
	}

	public void setPay_text_limit(String pay_text_limit) {
		this.pay_text_limit = pay_text_limit;
	}

}
