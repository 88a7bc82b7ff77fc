/*
 * Describes a price warning for one stock: warning time, type and value, the latest price and
 * change ratio, and a combined market-and-code key. getMarket and setMarket override the base
 * versions but read and write the same inherited market field. Parcelling writes name, code,
 * market, warnType, warnValue, codeMarket, now and changeRatio in that order, and the private
 * constructor reads the same sequence. warnTime and the inherited type are not included, so a
 * rebuilt copy has them at their defaults.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

/**
 * 股票预警实体类
 */
public class EarlyWarnBean extends BasicStockBean {

	private String warnTime;

	/** 预警T (预警类型) */
	private String warnType;

	/** 预警V (预警值) */
	private String warnValue;

	/**
	 * now and changeRatio start at 0.0, so a bean never given quote data reports a zero price and
	 * zero change.
	 */
	private double now = 0.0;

	private double changeRatio = 0.0;


	/** 拟自定义 市场+代码拼接 */
	private String codeMarket;

	public EarlyWarnBean() {
	
	}

	public String getWarnTime() {
		return warnTime;
	}

	public void setWarnTime(String warnTime) {
		this.warnTime = warnTime;
	}

	public String getCodeMarket() {
		return codeMarket;
	}

	public void setCodeMarket(String codeMarket) {
		this.codeMarket = codeMarket;
	}

	public String getWarnValue() {
		return warnValue;
	}

	public void setWarnValue(String warnValue) {
		this.warnValue = warnValue;
	}

	public String getWarnType() {
		return warnType;
	}

	public void setWarnType(String warnType) {
		this.warnType = warnType;
	}

	@Override
	public String getMarket() {
		return market;
	}

	@Override
	public void setMarket(String market) {
		this.market = market;
	}

	public void setChangeRatio(double changeRatio) {
		this.changeRatio = changeRatio;
	}

	public double getChangeRatio() {
		return this.changeRatio;
	}

	public void setNow(double now) {
		this.now = now;
	}

	public double getNow() {
		return this.now;
	}

	public static final Creator<EarlyWarnBean> CREATOR = new Creator<EarlyWarnBean>() {

		@Override
		public EarlyWarnBean createFromParcel(Parcel source) {
			return new EarlyWarnBean(source);
		}

		@Override
		public EarlyWarnBean[] newArray(int size) {
			return new EarlyWarnBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeString(warnType);
		dest.writeString(warnValue);
		dest.writeString(codeMarket);
		dest.writeDouble(now);
		dest.writeDouble(changeRatio);
	}


	/**
	 * The read order must mirror writeToParcel field for field: six strings, then two doubles.
	 * Swapping any pair would misread the parcel.
	 */
	private EarlyWarnBean(Parcel src) {
		this.name = src.readString();
		this.code = src.readString();
		this.market = src.readString();
		this.warnType = src.readString();
		this.warnValue = src.readString();
		this.codeMarket = src.readString();
		this.now = src.readDouble();
		this.changeRatio = src.readDouble();
	}
}
