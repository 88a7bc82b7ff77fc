/*
 * Serializable bean holding detail data for a trade product: texts for the purchase, redeem and
 * transfer rules, a share-content object, a transfer-product object, a total return amount, and
 * two ints for the last settlement remainder and transfer status. The accessors move values in and
 * out unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTradeProductDetailData implements Serializable {
	// 最后月剩余
	private int lastSettleLeft;
	// 购买描述
	private String purchaseApproach;
	// 赎回描述
	private String redeemApproach;
	// 分享文案
	private CFTradeShareContent shareContent;
	// 总返回金额
	private double totalReturnAmount;
	//计算后的转让产品
	private CFTransferProductDetail transferProductDetail;
	// 转让规则描述
	private String transferRule;
	// 转让状态
	private int transferStatus;

	public void setLastSettleLeft(int lastSettleLeft) {
		this.lastSettleLeft = lastSettleLeft;
	}

	public int getLastSettleLeft() {
		return lastSettleLeft;
	}

	public void setPurchaseApproach(String purchaseApproach) {
		this.purchaseApproach = purchaseApproach;
	}

	public String getPurchaseApproach() {
		return purchaseApproach;
	}

	public void setRedeemApproach(String redeemApproach) {
		this.redeemApproach = redeemApproach;
	}

	public String getRedeemApproach() {
		return redeemApproach;
	}

	/**
	 * shareContent and transferProductDetail are nested object references; both read null until
	 * set, and the getters return the stored references rather than copies.
	 */
	public void setShareContent(CFTradeShareContent shareContent) {
		this.shareContent = shareContent;
	}

	public CFTradeShareContent getShareContent() {
		return shareContent;
	}

	/**
	 * totalReturnAmount is held as received and is not computed from the nested transfer detail.
	 */
	public void setTotalReturnAmount(double totalReturnAmount) {
		this.totalReturnAmount = totalReturnAmount;
	}

	public double getTotalReturnAmount() {
		return totalReturnAmount;
	}

	public void setTransferProductDetail(CFTransferProductDetail transferProductDetail) {
		this.transferProductDetail = transferProductDetail;
	}

	public CFTransferProductDetail getTransferProductDetail() {
		return transferProductDetail;
	}

	public void setTransferRule(String transferRule) {
		this.transferRule = transferRule;
	}

	public String getTransferRule() {
		return transferRule;
	}

	/**
	 * transferStatus accepts any int; a fresh instance reports 0.
	 */
	public void setTransferStatus(int transferStatus) {
		this.transferStatus = transferStatus;
	}

	public int getTransferStatus() {
		return transferStatus;
	}

}
