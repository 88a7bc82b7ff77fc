/*
 * Holds seventeen String settings, each with one getter and one setter declared in field order;
 * each field is null until its setter runs and is stored without checks. Amount, day and time
 * fields are Strings too, so nothing here parses, rounds or compares them, and any number format
 * is kept as given. increase_today also appears in ConMainIndex, but the two classes are separate
 * types with no shared state, so setting one does not update the other.
 */
package com.galmerex.android.common.model.config;

/**
 * 我的债权配置文件
 * */
public class ConUserCreditor {
	
	/** TAB标签 */
	private String tab_hold;
	/**
	 * tab_back sits under the same tab comment as tab_hold but is its own field with its own
	 * accessors.
	 */
	private String tab_back;
	
	/** 预期收益 */
	private String expected_earn;
	/** 债权明细页面 */
	private String purchase_amount;
	/**
	 * This field is a String, so a day count is stored as text and never converted to a number
	 * here.
	 */
	private String finance_days;
	private String already_earn;
	private String hold_amount;
	/**
	 * interest_begintime and interest_endtime are independent Strings; no check keeps the begin
	 * value before the end value.
	 */
	private String interest_begintime;
	private String return_amount;
	private String interest_endtime;
	private String refund_amount;
	private String increase_today;
	private String order_time;
	/**
	 * The _flex fields are separate from purchase_amount and hold_amount. A setter on either
	 * leaves its counterpart untouched, so both must be set if both are read.
	 */
	private String purchase_amount_flex;
	private String hold_amount_flex;
    /** 债权转让手续费 */
	private String handling;
	/** 收益提示 */
	private String profit_tip;
	
	public String getTab_hold() {
		return tab_hold;
	}
	public void setTab_hold(String tab_hold) {
		this.tab_hold = tab_hold;
	}
	public String getTab_back() {
		return tab_back;
	}
	public void setTab_back(String tab_back) {
		this.tab_back = tab_back;
	}
	public String getExpected_earn() {
		return expected_earn;
	}
	public void setExpected_earn(String expected_earn) {
		this.expected_earn = expected_earn;
	}
	public String getPurchase_amount() {
		return purchase_amount;
	}
	public void setPurchase_amount(String purchase_amount) {
		this.purchase_amount = purchase_amount;
	}
	public String getFinance_days() {
		return finance_days;
	}
	public void setFinance_days(String finance_days) {
		this.finance_days = finance_days;
	}
	public String getAlready_earn() {
		return already_earn;
	}
	public void setAlready_earn(String already_earn) {
		this.already_earn = already_earn;
	}
	public String getHold_amount() {
		return hold_amount;
	}
	public void setHold_amount(String hold_amount) {
		this.hold_amount = hold_amount;
	}
	public String getInterest_begintime() {
		return interest_begintime;
	}
	public void setInterest_begintime(String interest_begintime) {
		this.interest_begintime = interest_begintime;
	}
	public String getReturn_amount() {
		return return_amount;
	}
	public void setReturn_amount(String return_amount) {
		this.return_amount = return_amount;
	}
	public String getInterest_endtime() {
		return interest_endtime;
	}
	public void setInterest_endtime(String interest_endtime) {
		this.interest_endtime = interest_endtime;
	}
	public String getRefund_amount() {
		return refund_amount;
	}
	public void setRefund_amount(String refund_amount) {
		this.refund_amount = refund_amount;
	}
	public String getIncrease_today() {
		return increase_today;
	}
	public void setIncrease_today(String increase_today) {
		this.increase_today = increase_today;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public String getPurchase_amount_flex() {
		return purchase_amount_flex;
	}
	public void setPurchase_amount_flex(String purchase_amount_flex) {
		this.purchase_amount_flex = purchase_amount_flex;
	}
	public String getHold_amount_flex() {
		return hold_amount_flex;
	}
	public void setHold_amount_flex(String hold_amount_flex) {
		this.hold_amount_flex = hold_amount_flex;
	}
	/**
	 * Returns whatever string was set, with no percentage or amount calculation performed here.
	 */
	public String getHandling() {
		return handling;
	}
	public void setHandling(String handling) {
		this.handling = handling;
	}
	public String getProfit_tip() {
		return profit_tip;
	}
	public void setProfit_tip(String profit_tip) {
		this.profit_tip = profit_tip;
	}

}
