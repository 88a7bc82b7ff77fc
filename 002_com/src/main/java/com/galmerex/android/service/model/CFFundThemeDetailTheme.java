/*
 * Holds one theme's name, its one-week, one-month and three-month change values with matching
 * ranks, and a setcor string. Every field is a String stored and returned unchanged through its
 * own accessor pair.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 主题详情接口的主题数据
 */

public class CFFundThemeDetailTheme implements Serializable {
		
		/**
		 * 主题名称
		 */
		private String name;
		
		/**
		 * 月涨跌幅
		 */
		private String pctChange1m;
		
		/*周涨跌幅*/
		private String pctChange1w;
		
		/*季度涨跌幅*/
		private String pctChange3m;
		
		/*月排名*/
		private String rank1m;
		
		/*	周排名*/
		private String rank1w;
		
		/*季排名*/
		private String rank3m;
		
		private String setcor;

		public void setName(String name){
		this.name = name;
		}
		public String getName(){
		return this.name;
		}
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
		/**
		 * Ranks are Strings, so comparing them with String.compareTo orders them as text, putting
		 * "10" before "9".
		 */
		public void setRank1m(String rank1m){
		this.rank1m = rank1m;
		}
		public String getRank1m(){
		return this.rank1m;
		}
		public void setRank1w(String rank1w){
		this.rank1w = rank1w;
		}
		public String getRank1w(){
		return this.rank1w;
		}
		public void setRank3m(String rank3m){
		this.rank3m = rank3m;
		}
		public String getRank3m(){
		return this.rank3m;
		}
		/**
		 * setcor is kept as given like every other field; null is allowed.
		 */
		public void setSetcor(String setcor){
		this.setcor = setcor;
		}
		public String getSetcor(){
		return this.setcor;
		}

}
