/*
 * One point in a trend series: a long date and a double change value, stored without unit
 * conversion or rounding.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
趋势涨跌幅
 */

public class CFFundTrendPctChange implements Serializable {
		
		/*日期*/
		private long date;
		
		/*涨跌幅*/
		private double pctChange;

		public void setDate(long date){
		this.date = date;
		}
		public long getDate(){
		return this.date;
		}
		public void setPctChange(double pctChange){
		this.pctChange = pctChange;
		}
		public double getPctChange(){
		return this.pctChange;
		}

}
