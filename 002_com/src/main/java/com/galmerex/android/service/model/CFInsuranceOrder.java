/*
 * Describes one insurance order for display: product name and type, amount invested, purchase
 * time, days held, status code and earnings. Today's return is a string while the amount already
 * earned is a double, so the two cannot be added without first parsing the string. Every field is
 * set and read through plain accessors with no checks.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFInsuranceOrder implements Serializable{
	
	private double alreadyReturnAmount;		//已赚金额，四舍五入保留2位小数，不可为负数
	private String todayReturnAmount;		//今日收益，如果没有收益为0，不可为负数
	/**
	 * Stored separately from holdingDays; this class does not compute the days held from the
	 * purchase time.
	 */
	private long orderTime;					//购买时间，毫秒，long类型
	private int holdingDays;				//持有天数，不可为负数
	/**
	 * The status int can serve as a grouping key; the setter accepts any value without checking it
	 * against the listed codes.
	 */
	private int status;						//订单状态，0表示待支付，b表示已完成，1表示待确认，2表示确认中，3表示已确认，4表示已退款，可以用于对订单分组
	private int productType;				//产品类型
	private String productName;				//产品名称
	private double orderAmount;				//投资金额
	/**
	 * An int kept exactly as set, with no date parsing or conversion in this class.
	 */
	private int startDate;
	
	public void setAlreadyReturnAmount(double alreadyReturnAmount) {
		this.alreadyReturnAmount = alreadyReturnAmount;
	}
	public double getAlreadyReturnAmount() {
		return alreadyReturnAmount;
	}
	public void setTodayReturnAmount(String todayReturnAmount) {
		this.todayReturnAmount = todayReturnAmount;
	}
	public String getTodayReturnAmount() {
		return todayReturnAmount;
	}
	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}
	public long getOrderTime() {
		return orderTime;
	}
	public void setHoldingDays(int holdingDays) {
		this.holdingDays = holdingDays;
	}
	public int getHoldingDays() {
		return holdingDays;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	public void setProductType(int productType) {
		this.productType = productType;
	}
	public int getProductType() {
		return productType;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductName() {
		return productName;
	}
	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}
	public double getOrderAmount() {
		return orderAmount;
	}
	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}
	public int getStartDate() {
		return startDate;
	}
	

}
