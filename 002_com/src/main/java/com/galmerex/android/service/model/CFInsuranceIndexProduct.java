/*
 * Describes one product in an index listing: id, type, name, tag, minimum purchase, term, purchase
 * start time, total financing and rates. Each field is stored and returned as given, with no
 * validation or derived values. The index list model groups these in a list.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFInsuranceIndexProduct implements Serializable{
	
	private String productId;				//产品Id
	private int productType;				//产品类型
	/**
	 * Nothing here checks an order amount against this minimum; any code that enforces it does so
	 * elsewhere.
	 */
	private double buyThresholdAmount;		//起购金额，元，如：1000。以投资币为最小单位
	/**
	 * The setter stores any int, including negatives, so the non-negative rule depends on where
	 * the value comes from.
	 */
	private int investementDays; 			//投资期限，一般小于3个月是天，大于是月，如：40，表示为40天，小于730的，若有小数表示月。0表示为无期限，不可为负数
	/**
	 * Both this and canBuyAmount stay 0.0 for other product types, so a zero here does not by
	 * itself mean the product is sold out.
	 */
	private double alreadyBuyAmount;		//已购金额，元，double. 只有当产品的类型为（用户参与人数即已购金额）时才有效，其他情况为0.0
	private double canBuyAmount;			//剩余可购数量，元，double. 只有当产品的类型为（用户参与人数即已购金额）时才有效，其他情况为0.0
	/**
	 * Milliseconds in a long; this class neither compares it with the current time nor derives any
	 * state from it.
	 */
	private long buyStartTime;				//购买开始时间，毫秒，long
	private double financeTotalAmount;		//融资总金额，元，如：1000000.00，投资币
	private String productName;				//产品名称
	private String tag;						//产品标签，如：理赔灵活
	/**
	 * Stored unrounded, so the one- or two-decimal display rule has to be applied when the rate is
	 * formatted.
	 */
	private float yearReturnRate;			//年化收益率，小于30%的保留2位小数，不是整数保留1位小数，不可为负数
	
	public void setYearReturnRate(float yearReturnRate) {
		this.yearReturnRate = yearReturnRate;
	}
	public float getYearReturnRate() {
		return yearReturnRate;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getTag() {
		return tag;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductName() {
		return productName;
	}
	public void setFinanceTotalAmount(double financeTotalAmount) {
		this.financeTotalAmount = financeTotalAmount;
	}
	public double getFinanceTotalAmount() {
		return financeTotalAmount;
	}
	public void setBuyStartTime(long buyStartTime) {
		this.buyStartTime = buyStartTime;
	}
	public long getBuyStartTime() {
		return buyStartTime;
	}
	public void setCanBuyAmount(double canBuyAmount) {
		this.canBuyAmount = canBuyAmount;
	}
	public double getCanBuyAmount() {
		return canBuyAmount;
	}
	public void setAlreadyBuyAmount(double alreadyBuyAmount) {
		this.alreadyBuyAmount = alreadyBuyAmount;
	}
	public double getAlreadyBuyAmount() {
		return alreadyBuyAmount;
	}
	public void setInvestementDays(int investementDays) {
		this.investementDays = investementDays;
	}
	public int getInvestementDays() {
		return investementDays;
	}
	public void setBuyThresholdAmount(double buyThresholdAmount) {
		this.buyThresholdAmount = buyThresholdAmount;
	}
	public double getBuyThresholdAmount() {
		return buyThresholdAmount;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductType(int productType) {
		this.productType = productType;
	}
	public int getProductType() {
		return productType;
	}
}
