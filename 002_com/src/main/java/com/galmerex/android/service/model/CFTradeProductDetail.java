/*
 * Serializable bean describing one trade product or order: ids, amounts, a rate, a fee, a term in
 * days, a status and four long timestamps. Every field has a getter and setter that copy the value
 * straight in or out, with no range checks and no link between fields, so a fresh instance holds
 * 0, 0.0 or null throughout.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTradeProductDetail implements Serializable {

	// 已购买金额
	private double alreadyBuyAmount;
	// 可购买金额
	private double canBuyAmount;
	// 创建时间
	private long createTime;
	// 产品标签
	private String featureTag;
	// 手续费
	private double fee;
	// 总金额
	private double financeTotalAmount;
	// 标的ID
	private String id;
	// 计息结束时间
	private long interestEndTime;
	// 计息开始时间
	private long interestStartTime;
	// 投资期限
	private int investementDays;
	// 订单id
	private String orderId;
	// 产品id
	private String productId;
	// 预计收益
	private double returnAmount;
	// 状态
	private int status;
	// 转让结束时间
	private long transferEndTime;
	// 利率
	private double yearReturnRate;

	/**
	 * alreadyBuyAmount and canBuyAmount are set independently; raising one does not lower the
	 * other, so both must be set from the same source to stay consistent.
	 */
	public void setAlreadyBuyAmount(double alreadyBuyAmount) {
		this.alreadyBuyAmount = alreadyBuyAmount;
	}

	public double getAlreadyBuyAmount() {
		return alreadyBuyAmount;
	}

	public void setCanBuyAmount(double canBuyAmount) {
		this.canBuyAmount = canBuyAmount;
	}

	public double getCanBuyAmount() {
		return canBuyAmount;
	}

	/**
	 * The long times for creation, interest start, interest end and transfer end carry no unit or
	 * ordering check here; interestStartTime may be set after interestEndTime without error.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setFeatureTag(String featureTag) {
		this.featureTag = featureTag;
	}

	public String getFeatureTag() {
		return featureTag;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getFee() {
		return fee;
	}

	public void setFinanceTotalAmount(double financeTotalAmount) {
		this.financeTotalAmount = financeTotalAmount;
	}

	public double getFinanceTotalAmount() {
		return financeTotalAmount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setInterestEndTime(long interestEndTime) {
		this.interestEndTime = interestEndTime;
	}

	public long getInterestEndTime() {
		return interestEndTime;
	}

	public void setInterestStartTime(long interestStartTime) {
		this.interestStartTime = interestStartTime;
	}

	public long getInterestStartTime() {
		return interestStartTime;
	}

	public void setInvestementDays(int investementDays) {
		this.investementDays = investementDays;
	}

	public int getInvestementDays() {
		return investementDays;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	/**
	 * returnAmount is stored as given; nothing here derives it from yearReturnRate,
	 * investementDays or financeTotalAmount, so changing those leaves it unchanged.
	 */
	public void setReturnAmount(double returnAmount) {
		this.returnAmount = returnAmount;
	}

	public double getReturnAmount() {
		return returnAmount;
	}

	/**
	 * status is a bare int with no named values here; any value is accepted and an unset instance
	 * reports 0.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setTransferEndTime(long transferEndTime) {
		this.transferEndTime = transferEndTime;
	}

	public long getTransferEndTime() {
		return transferEndTime;
	}

	public void setYearReturnRate(double yearReturnRate) {
		this.yearReturnRate = yearReturnRate;
	}

	public double getYearReturnRate() {
		return yearReturnRate;
	}

}
