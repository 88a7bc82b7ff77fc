/*
 * Groups several CFAssetsModel sections with summary totals and a tips string into one
 * serializable bean. The fields are independent, so totalAsset is not computed from the sections
 * here and holds only what setTotalAsset last stored.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 理财-主页
 * 
 */
public class CFIndexAssetsInfo implements Serializable {

	/**
	 * The five CFAssetsModel references start as null and are passed through as the same objects
	 * by setter and getter, so a reader can get null for any section that was never set.
	 */
	private CFAssetsModel balance;
	private CFAssetsModel fund;
	private CFAssetsModel invest;
	private CFAssetsModel mfBalance;
	private CFAssetsModel practice;
	private String tips;
	/**
	 * todayInterest, totalAsset and totalInterest are doubles that default to 0.0 until set.
	 */
	private double todayInterest;
	private double totalAsset;
	private double totalInterest;

	public void setBalance(CFAssetsModel balance) {
		this.balance = balance;
	}

	public CFAssetsModel getBalance() {
		return this.balance;
	}

	public void setFund(CFAssetsModel fund) {
		this.fund = fund;
	}

	public CFAssetsModel getFund() {
		return this.fund;
	}

	public void setInvest(CFAssetsModel invest) {
		this.invest = invest;
	}

	public CFAssetsModel getInvest() {
		return this.invest;
	}

	public void setMfBalance(CFAssetsModel mfBalance) {
		this.mfBalance = mfBalance;
	}

	public CFAssetsModel getMfBalance() {
		return this.mfBalance;
	}

	public void setPractice(CFAssetsModel practice) {
		this.practice = practice;
	}

	public CFAssetsModel getPractice() {
		return this.practice;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getTips() {
		return this.tips;
	}

	public void setTodayInterest(double todayInterest) {
		this.todayInterest = todayInterest;
	}

	public double getTodayInterest() {
		return this.todayInterest;
	}

	public void setTotalAsset(double totalAsset) {
		this.totalAsset = totalAsset;
	}

	public double getTotalAsset() {
		return this.totalAsset;
	}

	public void setTotalInterest(double totalInterest) {
		this.totalInterest = totalInterest;
	}

	public double getTotalInterest() {
		return this.totalInterest;
	}

}
