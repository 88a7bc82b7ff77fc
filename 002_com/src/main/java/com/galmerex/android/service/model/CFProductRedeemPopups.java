/*
 * Groups the figures for a redemption: an amount and count being redeemed, a transfer amount and
 * count, an onlyBalance flag, and the id and rate of a boosted product. Values go in and out only
 * through plain accessors. The class does not add amount and transferAmount together or relate the
 * two counts.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFProductRedeemPopups implements Serializable{

/**
	 * 赎回金额
	 */ 
	private double amount;

/**
	 * 在赎回的笔数
	 */ 
	private int num;

/**
	 * 是否只有余额
	 */ 
	private boolean onlyBalance;

/**
	 * 赎回加息产品的产品id
	 */ 
	private String redeemPlusPrdouctId;

/**
	 * 加息的收益率
	 */ 
	private double redeemPlusRate;

/**
	 * 转让金额
	 */ 
	private double transferAmount;

/**
	 * 转让笔数
	 */ 
	private int transferNum;

	public void setAmount(double amount) {
		 this.amount = amount;
	 }

	public double getAmount() {
		 return amount;
	 }

	public void setNum(int num) {
		 this.num = num;
	 }

	public int getNum() {
		 return num;
	 }

	/**
	 * onlyBalance is the sole boolean field, so its getter is isOnlyBalance rather than
	 * getOnlyBalance. It reads false until it is set.
	 */
	public void setOnlyBalance(boolean onlyBalance) {
		 this.onlyBalance = onlyBalance;
	 }

	public boolean isOnlyBalance() {
		 return onlyBalance;
	 }

	public void setRedeemPlusPrdouctId(String redeemPlusPrdouctId) {
		 this.redeemPlusPrdouctId = redeemPlusPrdouctId;
	 }

	public String getRedeemPlusPrdouctId() {
		 return redeemPlusPrdouctId;
	 }

	public void setRedeemPlusRate(double redeemPlusRate) {
		 this.redeemPlusRate = redeemPlusRate;
	 }

	public double getRedeemPlusRate() {
		 return redeemPlusRate;
	 }

	public void setTransferAmount(double transferAmount) {
		 this.transferAmount = transferAmount;
	 }

	public double getTransferAmount() {
		 return transferAmount;
	 }

	public void setTransferNum(int transferNum) {
		 this.transferNum = transferNum;
	 }

	public int getTransferNum() {
		 return transferNum;
	 }
}
