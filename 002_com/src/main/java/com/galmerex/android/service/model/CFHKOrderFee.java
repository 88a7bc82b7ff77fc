/*
 * Holds the fee check for a policy withdrawal: requested and actual amounts, fee and rate, free
 * period, hesitation and lock flags with related dates, and the order id. Values are stored as
 * set; the class does not compute actualWithdrawMoney from withdrawMoney and fee.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 保单赎回费用
 */

public class CFHKOrderFee implements Serializable {
		
		/**
		 * 实际提现金额
		 */
		private double actualWithdrawMoney;
		
		/**
		 *赎回费
		 */
		private double fee;
		
		/**
		 *费率
		 */
		private double feeRate;
		
		/**
		 *免费期
		 */
		private int freePeriod;
		
		/**
		 *true表示在犹豫期，false表示不在犹豫期
		 */
		private boolean isHesitationPhase;
		
		/**
		 *true表示在锁定期，false表示不在锁定期
		 */
		private boolean isLockPeriod;
		
		/**
		 *犹豫期最后日期
		 */
		private long lastHesitationPhase;
		
		/**
		 *下一个免费提款日期
		 */
		private long nextFreeDay;
		
		/**
		 *订单详情id
		 */
		private String orderId;
		
		/**
		 * 提现金额
		 */
		private double withdrawMoney;

		public void setActualWithdrawMoney(double actualWithdrawMoney){
		this.actualWithdrawMoney = actualWithdrawMoney;
		}
		public double getActualWithdrawMoney(){
		return this.actualWithdrawMoney;
		}
		public void setFee(double fee){
		this.fee = fee;
		}
		public double getFee(){
		return this.fee;
		}
		/**
		 * feeRate is stored as given, and the class does not show whether it is a fraction or a
		 * percentage.
		 */
		public void setFeeRate(double feeRate){
		this.feeRate = feeRate;
		}
		public double getFeeRate(){
		return this.feeRate;
		}
		/**
		 * freePeriod is an int with no unit stated here; it reads 0 when unset.
		 */
		public void setFreePeriod(int freePeriod){
		this.freePeriod = freePeriod;
		}
		public int getFreePeriod(){
		return this.freePeriod;
		}
		/**
		 * Both phase flags default to false; their getters are named isIsHesitationPhase and
		 * isIsLockPeriod.
		 */
		public void setIsHesitationPhase(boolean isHesitationPhase){
		this.isHesitationPhase = isHesitationPhase;
		}
		public boolean isIsHesitationPhase(){
		return this.isHesitationPhase;
		}
		public void setIsLockPeriod(boolean isLockPeriod){
		this.isLockPeriod = isLockPeriod;
		}
		public boolean isIsLockPeriod(){
		return this.isLockPeriod;
		}
		/**
		 * Both date fields are longs stored unchanged; 0 means either never set or a real zero,
		 * which this class cannot tell apart.
		 */
		public void setLastHesitationPhase(long lastHesitationPhase){
		this.lastHesitationPhase = lastHesitationPhase;
		}
		public long getLastHesitationPhase(){
		return this.lastHesitationPhase;
		}
		public void setNextFreeDay(long nextFreeDay){
		this.nextFreeDay = nextFreeDay;
		}
		public long getNextFreeDay(){
		return this.nextFreeDay;
		}
		public void setOrderId(String orderId){
		this.orderId = orderId;
		}
		public String getOrderId(){
		return this.orderId;
		}
		public void setWithdrawMoney(double withdrawMoney){
		this.withdrawMoney = withdrawMoney;
		}
		public double getWithdrawMoney(){
		return this.withdrawMoney;
		}

}
