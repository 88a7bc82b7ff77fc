/*
 * Carries fund trend figures as three parallel series, an average, the user's own and a TI index,
 * each with a list of per-date changes and a String total, plus fund type, trend type and a
 * holding-duration flag. The class does not relate the series to each other: their lengths, order
 * and totals are whatever the setters are given.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 基金涨跌趋势数据
 */

public class CFFundTrendData implements Serializable {
		
		/**
		 * 平均涨跌幅
		 */
		private List<CFFundTrendPctChange> avgPctChanges;
		
		/**
		 * 平均涨跌幅合计
		 */
		private String avgTotalPctChange;
		
		/**
		 * 基金类型
		 */
		private int fundType;
		
		/**
		 * 用户的持有期是否满足时长要求
		 */
		private boolean satisfyDuration;
		
		/**
		 * 用户涨跌幅
		 */
		private List<CFFundTrendPctChange> selfPctChanges;
		
		/**
		 * 用户涨跌幅合计
		 */
		private String selfTotalPctChange;
		
		/**
		 * TI指数增长率
		 */
		private List<CFFundTrendPctChange> tiPctChanges;
		
		/**
		 * TI指数增长率合计
		 */
		private String tiTotalPctChange;
		
		/**
		 * 趋势类型
		 */
		private int trendType;

		/**
		 * Each list setter keeps the list it is given, so the three series may differ in length
		 * without any check here.
		 */
		public void setAvgPctChanges(List<CFFundTrendPctChange> avgPctChanges){
		this.avgPctChanges = avgPctChanges;
		}
		public List<CFFundTrendPctChange> getAvgPctChanges(){
		return this.avgPctChanges;
		}
		/**
		 * Totals are Strings while per-date changes are doubles, so a total is never recomputed
		 * from its list.
		 */
		public void setAvgTotalPctChange(String avgTotalPctChange){
		this.avgTotalPctChange = avgTotalPctChange;
		}
		public String getAvgTotalPctChange(){
		return this.avgTotalPctChange;
		}
		public void setFundType(int fundType){
		this.fundType = fundType;
		}
		public int getFundType(){
		return this.fundType;
		}
		/**
		 * The flag reads false until set.
		 */
		public void setSatisfyDuration(boolean satisfyDuration){
		this.satisfyDuration = satisfyDuration;
		}
		public boolean isSatisfyDuration(){
		return this.satisfyDuration;
		}
		public void setSelfPctChanges(List<CFFundTrendPctChange> selfPctChanges){
		this.selfPctChanges = selfPctChanges;
		}
		public List<CFFundTrendPctChange> getSelfPctChanges(){
		return this.selfPctChanges;
		}
		public void setSelfTotalPctChange(String selfTotalPctChange){
		this.selfTotalPctChange = selfTotalPctChange;
		}
		public String getSelfTotalPctChange(){
		return this.selfTotalPctChange;
		}
		public void setTiPctChanges(List<CFFundTrendPctChange> tiPctChanges){
		this.tiPctChanges = tiPctChanges;
		}
		public List<CFFundTrendPctChange> getTiPctChanges(){
		return this.tiPctChanges;
		}
		public void setTiTotalPctChange(String tiTotalPctChange){
		this.tiTotalPctChange = tiTotalPctChange;
		}
		public String getTiTotalPctChange(){
		return this.tiTotalPctChange;
		}
		public void setTrendType(int trendType){
		this.trendType = trendType;
		}
		public int getTrendType(){
		return this.trendType;
		}

}
