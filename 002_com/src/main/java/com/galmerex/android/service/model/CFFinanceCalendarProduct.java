/*
 * Holds one product entry listed for a calendar day: its name, order id and amount, two long
 * times, a settleNum and an int type. Fields are stored as given and returned unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFinanceCalendarProduct implements Serializable{
	/**
	 * interestStartTime and returnAmountTime are independent, and nothing here checks that one
	 * comes before the other.
	 */
	private long interestStartTime;
	private String name;
	private double orderAmount;
	private String orderId;
	private long returnAmountTime;
	/**
	 * settleNum and type default to 0 until set, so an unset entry also reports 0.
	 */
	private int settleNum;
	private int type;

	public void setInterestStartTime(long interestStartTime) {
		this.interestStartTime = interestStartTime;
	}
	public long getInterestStartTime() {
		return interestStartTime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}
	public double getOrderAmount() {
		return orderAmount;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setReturnAmountTime(long returnAmountTime) {
		this.returnAmountTime = returnAmountTime;
	}
	public long getReturnAmountTime() {
		return returnAmountTime;
	}
	public void setSettleNum(int settleNum) {
		this.settleNum = settleNum;
	}
	public int getSettleNum() {
		return settleNum;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
}
