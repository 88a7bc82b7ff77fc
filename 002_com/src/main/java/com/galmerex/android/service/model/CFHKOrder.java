/*
 * One row of an order list: amounts ordered, held, returned so far, available and returnable
 * today, holding days, order and completion times, product id, name and type, status, and texts
 * for the stop notice and the claim prompt. Every field is a plain accessor pair; no amount is
 * derived from another, so figures such as availableMoney and todayReturnAmount are only as
 * consistent as the values set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 *订单列表项
 */

public class CFHKOrder implements Serializable {
		
		/**
		 *累计已领金额
		 */
		private double alreadyReturnAmount;
		
		/**
		 *可领金额
		 */
		private double availableMoney;
		
		/**
		 *首次订单号
		 */
		private String firstOrderId;
		
		/**
		 *持有金额
		 */
		private double holdingAmount;
		
		/**
		 *当前持有天数
		 */
		private int holdingDays;
		
		/**
		 *停保提示
		 */
		private String notice;
		
		/**
		 * 停保提示详情
		 */
		private String noticeDesc;
		
		/**
		 *订单金额
		 */
		private double orderAmount;
		
		/**
		 *订单时间
		 */
		private long orderTime;
		
		/**
		 *产品 ID
		 */
		private String productId;
		
		/**
		 *产品名称
		 */
		private String productName;
		
		/**
		 *产品类型
		 */
		private int productType;
		
		/**
		 *领取弹框提示
		 */
		private String purchaseAlertMsg;
		
		/**
		 *领取提示
		 */
		private int purchaseBtn;
		
		/**
		 *订单状态
		 */
		private int status;
		
		/**
		 *订单完成时间
		 */
		private long successTime;
		
		/**
		 *今日可领
		 */
		private double todayReturnAmount;

		/**
		 * Money amounts are doubles, so decimals such as 0.1 are not held exactly; round before
		 * display or equality checks.
		 */
		public void setAlreadyReturnAmount(double alreadyReturnAmount){
		this.alreadyReturnAmount = alreadyReturnAmount;
		}
		public double getAlreadyReturnAmount(){
		return this.alreadyReturnAmount;
		}
		public void setAvailableMoney(double availableMoney){
		this.availableMoney = availableMoney;
		}
		public double getAvailableMoney(){
		return this.availableMoney;
		}
		public void setFirstOrderId(String firstOrderId){
		this.firstOrderId = firstOrderId;
		}
		public String getFirstOrderId(){
		return this.firstOrderId;
		}
		public void setHoldingAmount(double holdingAmount){
		this.holdingAmount = holdingAmount;
		}
		public double getHoldingAmount(){
		return this.holdingAmount;
		}
		public void setHoldingDays(int holdingDays){
		this.holdingDays = holdingDays;
		}
		public int getHoldingDays(){
		return this.holdingDays;
		}
		public void setNotice(String notice){
		this.notice = notice;
		}
		public String getNotice(){
		return this.notice;
		}
		public void setNoticeDesc(String noticeDesc){
		this.noticeDesc = noticeDesc;
		}
		public String getNoticeDesc(){
		return this.noticeDesc;
		}
		public void setOrderAmount(double orderAmount){
		this.orderAmount = orderAmount;
		}
		public double getOrderAmount(){
		return this.orderAmount;
		}
		/**
		 * orderTime and successTime are longs passed through unchanged; an unset time reads 0,
		 * which callers cannot tell apart from a real 0.
		 */
		public void setOrderTime(long orderTime){
		this.orderTime = orderTime;
		}
		public long getOrderTime(){
		return this.orderTime;
		}
		public void setProductId(String productId){
		this.productId = productId;
		}
		public String getProductId(){
		return this.productId;
		}
		public void setProductName(String productName){
		this.productName = productName;
		}
		public String getProductName(){
		return this.productName;
		}
		/**
		 * productType, purchaseBtn and status are bare ints whose codes this class does not
		 * define.
		 */
		public void setProductType(int productType){
		this.productType = productType;
		}
		public int getProductType(){
		return this.productType;
		}
		public void setPurchaseAlertMsg(String purchaseAlertMsg){
		this.purchaseAlertMsg = purchaseAlertMsg;
		}
		public String getPurchaseAlertMsg(){
		return this.purchaseAlertMsg;
		}
		/**
		 * purchaseBtn and purchaseAlertMsg are set independently; setting one leaves the other as
		 * it was.
		 */
		public void setPurchaseBtn(int purchaseBtn){
		this.purchaseBtn = purchaseBtn;
		}
		public int getPurchaseBtn(){
		return this.purchaseBtn;
		}
		public void setStatus(int status){
		this.status = status;
		}
		public int getStatus(){
		return this.status;
		}
		public void setSuccessTime(long successTime){
		this.successTime = successTime;
		}
		public long getSuccessTime(){
		return this.successTime;
		}
		public void setTodayReturnAmount(double todayReturnAmount){
		this.todayReturnAmount = todayReturnAmount;
		}
		public double getTodayReturnAmount(){
		return this.todayReturnAmount;
		}

}
