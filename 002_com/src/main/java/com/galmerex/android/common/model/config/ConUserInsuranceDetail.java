/*
 * Carries ten text values for one holding's detail view: two earnings values, the held amount,
 * today's increase, a policy detail value, two record tab values, a transfer-availability value
 * and two button values. Each field is reached only through a plain getter and setter with no
 * checks or conversion, so null or empty values pass straight through, and a field never set reads
 * as null.
 */
package com.galmerex.android.common.model.config;

public class ConUserInsuranceDetail {
	private String already_earn;
	private String look_daliy_earn;
	private String hold_amount;
	private String increase_today;
	private String policy_detail;
	private String tab_in_record;
	private String tab_out_record;
	/**
	 * Held as a String even though its comment describes whether transfer in or out is allowed
	 * today, so callers compare its text rather than read a boolean.
	 */
	private String in_or_out_nextday; //今日支持转入/转出
	private String button_in;
	private String button_out; 
	public String getAlready_earn() {
		return already_earn;
	}
	public void setAlready_earn(String already_earn) {
		this.already_earn = already_earn;
	}
	public String getLook_daliy_earn() {
		return look_daliy_earn;
	}
	public void setLook_daliy_earn(String look_daliy_earn) {
		this.look_daliy_earn = look_daliy_earn;
	}
	public String getHold_amount() {
		return hold_amount;
	}
	public void setHold_amount(String hold_amount) {
		this.hold_amount = hold_amount;
	}
	public String getIncrease_today() {
		return increase_today;
	}
	public void setIncrease_today(String increase_today) {
		this.increase_today = increase_today;
	}
	public String getPolicy_detail() {
		return policy_detail;
	}
	public void setPolicy_detail(String policy_detail) {
		this.policy_detail = policy_detail;
	}
	public String getTab_in_record() {
		return tab_in_record;
	}
	public void setTab_in_record(String tab_in_record) {
		this.tab_in_record = tab_in_record;
	}
	public String getTab_out_record() {
		return tab_out_record;
	}
	public void setTab_out_record(String tab_out_record) {
		this.tab_out_record = tab_out_record;
	}
	public String getIn_or_out_nextday() {
		return in_or_out_nextday;
	}
	public void setIn_or_out_nextday(String in_or_out_nextday) {
		this.in_or_out_nextday = in_or_out_nextday;
	}
	public String getButton_in() {
		return button_in;
	}
	public void setButton_in(String button_in) {
		this.button_in = button_in;
	}
	public String getButton_out() {
		return button_out;
	}
	public void setButton_out(String button_out) {
		this.button_out = button_out;
	}
	

}
