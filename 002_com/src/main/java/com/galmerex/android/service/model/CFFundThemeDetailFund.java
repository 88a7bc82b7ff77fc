/*
 * Describes one fund listed under a theme: its code, its name and its one-week, one-month and
 * three-month change values, all Strings stored and returned unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 主题详情中的基金
 */

public class CFFundThemeDetailFund implements Serializable {
		
		/**
		 * 基金代码
		 */
		private String fundCode;
		
		/*基金名称*/
		private String fundName;
		
		/*月涨跌幅*/
		private String pctChange1m;
		
		/*周涨跌幅*/
		private String pctChange1w;
		
		/*季涨跌幅*/
		private String pctChange3m;

		public void setFundCode(String fundCode){
		this.fundCode = fundCode;
		}
		public String getFundCode(){
		return this.fundCode;
		}
		public void setFundName(String fundName){
		this.fundName = fundName;
		}
		public String getFundName(){
		return this.fundName;
		}
		/**
		 * The change values are kept exactly as set with no parsing or formatting, so any numeric
		 * use must parse them first and handle null.
		 */
		public void setPctChange1m(String pctChange1m){
		this.pctChange1m = pctChange1m;
		}
		public String getPctChange1m(){
		return this.pctChange1m;
		}
		public void setPctChange1w(String pctChange1w){
		this.pctChange1w = pctChange1w;
		}
		public String getPctChange1w(){
		return this.pctChange1w;
		}
		public void setPctChange3m(String pctChange3m){
		this.pctChange3m = pctChange3m;
		}
		public String getPctChange3m(){
		return this.pctChange3m;
		}

}
