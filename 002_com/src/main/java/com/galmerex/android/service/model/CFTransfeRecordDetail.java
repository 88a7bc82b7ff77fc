/*
 * Serializable bean for one transfer record: creation and transfer end times as longs; fee, total
 * amount, expected return and rate as doubles; a term in days; and an int status. Its fields
 * repeat a subset of those in CFTradeProductDetail, and each accessor copies values straight in or
 * out with nothing computed between them.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 转让记录
 * 
 */
public class CFTransfeRecordDetail implements Serializable {

	/**
	 * createTime has no unit here; like transferEndTime it reads 0 until set, and no check keeps
	 * it earlier than transferEndTime.
	 */
	private long createTime;
	//手续费
	private double fee;
	//总金额
	private double financeTotalAmount;
	// 投资期限
	private int investementDays;
	// 预计收益
	private double returnAmount;
	// 状态
	private int status;
	// 转让结束时间
	private long transferEndTime;
	// 利率
	private double yearReturnRate;

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getCreateTime() {
		return createTime;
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

	public void setInvestementDays(int investementDays) {
		this.investementDays = investementDays;
	}

	public int getInvestementDays() {
		return investementDays;
	}

	public void setReturnAmount(double returnAmount) {
		this.returnAmount = returnAmount;
	}

	public double getReturnAmount() {
		return returnAmount;
	}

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
