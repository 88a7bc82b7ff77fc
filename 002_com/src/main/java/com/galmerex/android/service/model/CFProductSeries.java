/*
 * Names one product series by an int id and a string name through plain accessors.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 产品系列信息
 * 
 */
public class CFProductSeries implements Serializable {

	private String seriesName;		//产品系列名称
	/**
	 * Kept as an int, whereas the product and analysis models hold seriesId as a String, so
	 * comparisons need a conversion.
	 */
	private int seriesId;			//产品系列Id
	
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
	}
	public int getSeriesId() {
		return seriesId;
	}
}
