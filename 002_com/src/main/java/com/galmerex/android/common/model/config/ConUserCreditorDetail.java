/*
 * Holds a flat set of text values for one order's detail: earnings, held, returned, refunded and
 * purchase amounts, order number and time, a transfer protocol value, the payment split, tips, a
 * tail number and an explanatory note. Each field has a plain getter and setter with no checks, so
 * whatever is set, null included, comes back unchanged. Every field is a String, so amounts and
 * times stay as text here and any number or date parsing is left to callers. No state is shared
 * between instances and no call order is required; an unset field reads as null.
 */
package com.galmerex.android.common.model.config;

public class ConUserCreditorDetail {
	private String already_earn;
	private String hold_amount;
	private String expected_earn;
	private String return_amount;
	private String refund_amount;
	private String order_num;
	private String purchase_amount;
	private String order_time;
	private String transfer_protocol;
	/**
	 * Kept as a String like the other amounts, so a value such as "12.30" is returned exactly as
	 * set, with no rounding and no loss of the trailing zero.
	 */
	private String today_earn;//今日预计收益
	private String bank_pay;//银行卡支付
	private String coupon_pay;//优惠券支付
	private String cancel_tips;//转让或取消都弹出
	/**
	 * A String rather than a number, so leading zeros in a value such as "0123" are preserved
	 * instead of being dropped.
	 */
	private String tail_number;//尾号
	private String float_profit_inst;//说明文案
				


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
	public String getExpected_earn() {
		return expected_earn;
	}
	public void setExpected_earn(String expected_earn) {
		this.expected_earn = expected_earn;
	}
	public String getReturn_amount() {
		return return_amount;
	}
	public void setReturn_amount(String return_amount) {
		this.return_amount = return_amount;
	}
	public String getRefund_amount() {
		return refund_amount;
	}
	public void setRefund_amount(String refund_amount) {
		this.refund_amount = refund_amount;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public String getPurchase_amount() {
		return purchase_amount;
	}
	public void setPurchase_amount(String purchase_amount) {
		this.purchase_amount = purchase_amount;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public String getTransfer_protocol() {
		return transfer_protocol;
	}
	public void setTransfer_protocol(String transfer_protocol) {
		this.transfer_protocol = transfer_protocol;
	}
	public String getToday_earn() {
		return today_earn;
	}
	public void setToday_earn(String today_earn) {
		this.today_earn = today_earn;
	}
	public String getBank_pay() {
		return bank_pay;
	}
	public void setBank_pay(String bank_pay) {
		this.bank_pay = bank_pay;
	}
	public String getCoupon_pay() {
		return coupon_pay;
	}
	public void setCoupon_pay(String coupon_pay) {
		this.coupon_pay = coupon_pay;
	}
	public String getCancel_tips() {
		return cancel_tips;
	}
	public void setCancel_tips(String cancel_tips) {
		this.cancel_tips = cancel_tips;
	}
	public String getTail_number() {
		return tail_number;
	}
	public void setTail_number(String tail_number) {
		this.tail_number = tail_number;
	}
	public String getFloat_profit_inst() {
		return float_profit_inst;
	}
	public void setFloat_profit_inst(String float_profit_inst) {
		this.float_profit_inst = float_profit_inst;
	}
	

}
