/*
 * Serializable bean holding an apply time stored as a String rather than a long, two tip texts,
 * fundReturnTip and tradeEndingTip, and a nested CFTransferShareContent.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTransferConfirmData implements Serializable {

	private String applyTime;
	private String fundReturnTip;
	
	/**
	 * The nested share content is stored and returned by reference and stays null until set.
	 */
	private CFTransferShareContent shareContent;
	private String tradeEndingTip;

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setFundReturnTip(String fundReturnTip) {
		this.fundReturnTip = fundReturnTip;
	}

	public String getFundReturnTip() {
		return fundReturnTip;
	}

	public void setShareContent(CFTransferShareContent shareContent) {
		this.shareContent = shareContent;
	}

	public CFTransferShareContent getShareContent() {
		return shareContent;
	}

	public void setTradeEndingTip(String tradeEndingTip) {
		this.tradeEndingTip = tradeEndingTip;
	}

	public String getTradeEndingTip() {
		return tradeEndingTip;
	}

}
