/*
 * Describes an order open to an added purchase: first and detail order ids, proposal number,
 * callback status, the amount still open, the purchase cap and an annual rate. Each field is a
 * plain accessor pair, and nothing here checks canBuyAmount against maxBuyLimit.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 保险加仓订单
 */

public class CFHKAddOrder implements Serializable {
		
		/**
		 * 是否回访
		 */
		private int alreadyCallback;
		
		/**
		 * 可加仓金额
		 */
		private double canBuyAmount;
		
		/**
		 * 首次订单号
		 */
		private String firstOrderId;
		
		/**
		 * 加仓最大值
		 */
		private double maxBuyLimit;
		
		/**
		 * 订单详情id
		 */
		private String orderId;
		
		/**
		 *投保单号
		 */
		private String proposalNo;
		
		/**
		 * 年化收益率
		 */
		private double yearRate;

		/**
		 * alreadyCallback is an int flag; a never-set value also reads 0.
		 */
		public void setAlreadyCallback(int alreadyCallback){
		this.alreadyCallback = alreadyCallback;
		}
		public int getAlreadyCallback(){
		return this.alreadyCallback;
		}
		public void setCanBuyAmount(double canBuyAmount){
		this.canBuyAmount = canBuyAmount;
		}
		public double getCanBuyAmount(){
		return this.canBuyAmount;
		}
		public void setFirstOrderId(String firstOrderId){
		this.firstOrderId = firstOrderId;
		}
		public String getFirstOrderId(){
		return this.firstOrderId;
		}
		public void setMaxBuyLimit(double maxBuyLimit){
		this.maxBuyLimit = maxBuyLimit;
		}
		public double getMaxBuyLimit(){
		return this.maxBuyLimit;
		}
		public void setOrderId(String orderId){
		this.orderId = orderId;
		}
		public String getOrderId(){
		return this.orderId;
		}
		public void setProposalNo(String proposalNo){
		this.proposalNo = proposalNo;
		}
		public String getProposalNo(){
		return this.proposalNo;
		}
		/**
		 * yearRate is stored as given, and the class does not show whether it is a fraction or a
		 * percentage.
		 */
		public void setYearRate(double yearRate){
		this.yearRate = yearRate;
		}
		public double getYearRate(){
		return this.yearRate;
		}

}
