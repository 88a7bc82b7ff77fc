/*
 * Groups an income summary: four nested objects (CFBalance, CFFundMoney, CFInvestAssets,
 * CFMfBalance), text for tips and an investment advice title and URL, several double totals, and
 * an int totalPractice. Every field is plain storage with a matching setter and getter. No total
 * is computed from the nested objects or from the other totals, so totalAsset is only what its
 * setter received.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFDailyIncomeInfo implements Serializable{
	/**
	 * Nested objects are kept by reference, so changes made through a getter's result are seen by
	 * every holder of this instance. Serializing this object also serializes each non-null nested
	 * object, which must then be Serializable itself.
	 */
	private CFBalance balance;
	private CFFundMoney fund;
	private CFInvestAssets invest;
	private String investmentAdviceTitle;
	private String investmentAdviceUrl;
	private CFMfBalance mfBalance;
	private String tips;
	private double todayInterest;
	private double totalAsset;
	private double totalEstimatedInterest;
	private double totalInterest;
	/**
	 * totalPractice is an int count kept beside the double totalPracticeInterest, and the class
	 * does not link the two.
	 */
	private int totalPractice;
	private double totalPracticeInterest;
	public void setBalance(CFBalance balance) {
		this.balance = balance;
	}
	public CFBalance getBalance() {
		return balance;
	}
	public void setFund(CFFundMoney fund) {
		this.fund = fund;
	}
	public CFFundMoney getFund() {
		return fund;
	}
	public void setInvest(CFInvestAssets invest) {
		this.invest = invest;
	}
	public CFInvestAssets getInvest() {
		return invest;
	}
	public void setInvestmentAdviceTitle(String investmentAdviceTitle) {
		this.investmentAdviceTitle = investmentAdviceTitle;
	}
	public String getInvestmentAdviceTitle() {
		return investmentAdviceTitle;
	}
	public void setInvestmentAdviceUrl(String investmentAdviceUrl) {
		this.investmentAdviceUrl = investmentAdviceUrl;
	}
	public String getInvestmentAdviceUrl() {
		return investmentAdviceUrl;
	}
	public void setMfBalance(CFMfBalance mfBalance) {
		this.mfBalance = mfBalance;
	}
	public CFMfBalance getMfBalance() {
		return mfBalance;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public String getTips() {
		return tips;
	}
	public void setTodayInterest(double todayInterest) {
		this.todayInterest = todayInterest;
	}
	public double getTodayInterest() {
		return todayInterest;
	}
	public void setTotalAsset(double totalAsset) {
		this.totalAsset = totalAsset;
	}
	public double getTotalAsset() {
		return totalAsset;
	}
	public void setTotalEstimatedInterest(double totalEstimatedInterest) {
		this.totalEstimatedInterest = totalEstimatedInterest;
	}
	public double getTotalEstimatedInterest() {
		return totalEstimatedInterest;
	}
	public void setTotalInterest(double totalInterest) {
		this.totalInterest = totalInterest;
	}
	public double getTotalInterest() {
		return totalInterest;
	}
	public void setTotalPractice(int totalPractice) {
		this.totalPractice = totalPractice;
	}
	public int getTotalPractice() {
		return totalPractice;
	}
	public void setTotalPracticeInterest(double totalPracticeInterest) {
		this.totalPracticeInterest = totalPracticeInterest;
	}
	public double getTotalPracticeInterest() {
		return totalPracticeInterest;
	}
}
