/*
 * Serializable record of one trade entry with sixteen fields: identifiers for the entry, account,
 * fund code and trade order; fee, amount and share as doubles; a long trade time; text for title,
 * description, memo and note; and four int codes for status, kind, type and fund operation. Each
 * field has a plain getter and setter with no validation.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTradeRecordsInfo implements Serializable {

	private String accountId;
	private double fee;
	private String fundCode;
	/**
	 * fundOperateType, status, tradeKind and tradeType are independent int codes with no named
	 * constants here; none is checked against the others, and all read 0 when unset.
	 */
	private int fundOperateType;
	private String id;
	private String note;
	private int status;
	/**
	 * tradeAmount and tradeShare are separate doubles; neither is derived from the other or from
	 * fee, so setting one does not adjust the rest.
	 */
	private double tradeAmount;
	private String tradeDesc;
	private int tradeKind;
	private String tradeMemo;
	private String tradeOrderId;
	private double tradeShare;
	/**
	 * tradeTime is a long with no unit stated here, and a fresh instance reports 0.
	 */
	private long tradeTime;
	private String tradeTitle;
	private int tradeType;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getFee() {
		return fee;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundOperateType(int fundOperateType) {
		this.fundOperateType = fundOperateType;
	}

	public int getFundOperateType() {
		return fundOperateType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setTradeAmount(double tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public double getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeDesc(String tradeDesc) {
		this.tradeDesc = tradeDesc;
	}

	public String getTradeDesc() {
		return tradeDesc;
	}

	public void setTradeKind(int tradeKind) {
		this.tradeKind = tradeKind;
	}

	public int getTradeKind() {
		return tradeKind;
	}

	public void setTradeMemo(String tradeMemo) {
		this.tradeMemo = tradeMemo;
	}

	public String getTradeMemo() {
		return tradeMemo;
	}

	public void setTradeOrderId(String tradeOrderId) {
		this.tradeOrderId = tradeOrderId;
	}

	public String getTradeOrderId() {
		return tradeOrderId;
	}

	public void setTradeShare(double tradeShare) {
		this.tradeShare = tradeShare;
	}

	public double getTradeShare() {
		return tradeShare;
	}

	public void setTradeTime(long tradeTime) {
		this.tradeTime = tradeTime;
	}

	public long getTradeTime() {
		return tradeTime;
	}

	public void setTradeTitle(String tradeTitle) {
		this.tradeTitle = tradeTitle;
	}

	public String getTradeTitle() {
		return tradeTitle;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	public int getTradeType() {
		return tradeType;
	}

}
