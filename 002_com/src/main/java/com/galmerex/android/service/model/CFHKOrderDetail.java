/*
 * Holds the full detail of one order: amounts, bank card fields for payouts, the confirmation
 * file, product data, policy number and value, the nested person detail, stop-notice texts and an
 * annual return rate. Every field is a plain accessor pair, and no value is derived from another.
 * Unlike the list row, the order status here is a String.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 	订单信息
 */

public class CFHKOrderDetail implements Serializable {
		
		/**
		 * 累计已领金额
		 */
		private double alreadyReturnAmount;
		
		/**
		 * 可领金额
		 */
		private double availableMoney;
		
		/**
		 * 收款银行卡卡号
		 */
		private String bankCardNo;
		
		/**
		 * 收款银行卡银行名称
		 */
		private String bankName;
		
		/**
		 * 收款银行卡卡类型
		 */
		private String cardType;
		
		/**
		 * 	确认文件
		 */
		private String confirmFile;
		
		/**
		 * 展示金额
		 */
		private double displayAmount;
		
		/**
		 * 产品 icon
		 */
		private String icon;
		
		/**
		 * 停保提示
		 */
		private String notice;
		
		/**   
		* 停保提示详情
		 */
		private String noticeDesc;
		
		/**
		 * 订单金额
		 */
		private double orderAmount;
		
		/**
		 * 订单详情id
		 */
		private String orderId;
		
		/**
		 * 订单状态
		 */
		private String orderStatus;
		
		/**
		 * 订单时间
		 */
		private long orderTime;
		
		/**
		 * 投保人信息
		 */
		private CFHKOrderPersonDetail personDetail;
		
		/**
		 * 保单号
		 */
		private String policyNo;
		
		/**
		 * 保单价值
		 */
		private double policyValue;
		
		/**
		 * 产品 ID
		 */
		private String productId;
		
		/**
		 * 产品名称
		 */
		private String productName;
		
		/**
		 * 	产品类型
		 */
		private int productType;
		
		/**
		 * 领取弹框提示
		 */
		private String purchaseAlertMsg;
		
		/**
		 * 领取提示
		 */
		private int purchaseBtn;
		
		/**
		 * 今日可领金额
		 */
		private double todayReturnAmount;
		
		/**
		 * 停保信息顶部提示
		 */
		private String topNotice;
		
		/**
		 * 停保弹窗详情文案
		 */
		private String topNoticeDetailDesc;
		
		/**
		 * 停保弹窗详情标题
		 */
		private String topNoticeDetailTitle;
		
		/**
		 * 年化回报率
		 */
		private double yearReturnRate;

		/**
		 * alreadyReturnAmount, availableMoney and todayReturnAmount are separate doubles; nothing
		 * keeps one within another.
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
		/**
		 * The card number, bank name and card type are separate Strings set independently; nothing
		 * here checks that they belong together.
		 */
		public void setBankCardNo(String bankCardNo){
		this.bankCardNo = bankCardNo;
		}
		public String getBankCardNo(){
		return this.bankCardNo;
		}
		public void setBankName(String bankName){
		this.bankName = bankName;
		}
		public String getBankName(){
		return this.bankName;
		}
		public void setCardType(String cardType){
		this.cardType = cardType;
		}
		public String getCardType(){
		return this.cardType;
		}
		/**
		 * confirmFile is stored as a plain String and is neither opened nor checked here.
		 */
		public void setConfirmFile(String confirmFile){
		this.confirmFile = confirmFile;
		}
		public String getConfirmFile(){
		return this.confirmFile;
		}
		/**
		 * displayAmount, orderAmount and policyValue are independent doubles; none is computed
		 * from another.
		 */
		public void setDisplayAmount(double displayAmount){
		this.displayAmount = displayAmount;
		}
		public double getDisplayAmount(){
		return this.displayAmount;
		}
		public void setIcon(String icon){
		this.icon = icon;
		}
		public String getIcon(){
		return this.icon;
		}
		/**
		 * notice and noticeDesc are set separately, so a notice may have no detail text.
		 */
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
		public void setOrderId(String orderId){
		this.orderId = orderId;
		}
		public String getOrderId(){
		return this.orderId;
		}
		/**
		 * Because this status is a String, it is compared as text, not as an int code.
		 */
		public void setOrderStatus(String orderStatus){
		this.orderStatus = orderStatus;
		}
		public String getOrderStatus(){
		return this.orderStatus;
		}
		public void setOrderTime(long orderTime){
		this.orderTime = orderTime;
		}
		public long getOrderTime(){
		return this.orderTime;
		}
		/**
		 * The nested detail is kept by reference and reads null until set, so callers check before
		 * reading its fields.
		 */
		public void setPersonDetail(CFHKOrderPersonDetail personDetail){
		this.personDetail = personDetail;
		}
		public CFHKOrderPersonDetail getPersonDetail(){
		return this.personDetail;
		}
		public void setPolicyNo(String policyNo){
		this.policyNo = policyNo;
		}
		public String getPolicyNo(){
		return this.policyNo;
		}
		public void setPolicyValue(double policyValue){
		this.policyValue = policyValue;
		}
		public double getPolicyValue(){
		return this.policyValue;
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
		 * productType and purchaseBtn are bare ints whose codes are not defined here; both read 0
		 * when unset.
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
		public void setPurchaseBtn(int purchaseBtn){
		this.purchaseBtn = purchaseBtn;
		}
		public int getPurchaseBtn(){
		return this.purchaseBtn;
		}
		public void setTodayReturnAmount(double todayReturnAmount){
		this.todayReturnAmount = todayReturnAmount;
		}
		public double getTodayReturnAmount(){
		return this.todayReturnAmount;
		}
		/**
		 * The top notice, its pop-up title and its pop-up text are three independent fields; any
		 * one may be null while others are set.
		 */
		public void setTopNotice(String topNotice){
		this.topNotice = topNotice;
		}
		public String getTopNotice(){
		return this.topNotice;
		}
		public void setTopNoticeDetailDesc(String topNoticeDetailDesc){
		this.topNoticeDetailDesc = topNoticeDetailDesc;
		}
		public String getTopNoticeDetailDesc(){
		return this.topNoticeDetailDesc;
		}
		public void setTopNoticeDetailTitle(String topNoticeDetailTitle){
		this.topNoticeDetailTitle = topNoticeDetailTitle;
		}
		public String getTopNoticeDetailTitle(){
		return this.topNoticeDetailTitle;
		}
		/**
		 * yearReturnRate reads 0.0 when never set, the same as a real zero rate.
		 */
		public void setYearReturnRate(double yearReturnRate){
		this.yearReturnRate = yearReturnRate;
		}
		public double getYearReturnRate(){
		return this.yearReturnRate;
		}

}
