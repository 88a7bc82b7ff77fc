/*
 * Holds deal data for one stock: scalar fields for a single row (minute, price, hand amount, mark
 * and the wb/wc/inside/outside strings) plus five lists of deal prices, amounts, times, hand
 * amounts and marks. The lists are exposed by reference through getters with no setters, so
 * callers fill them in place. writeToParcel writes the five lists, then the inherited
 * name/code/market/type, then the yesterday price, the eight strings and the isHave flag. The
 * private Parcel constructor reads them back in exactly that order.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class DealDetailsBean extends BasicStockBean {

	private double yesterdayPrice;

	private String minute;
	private String handAmount;
	private String mark;
	private String price;

	private String wb;
	private String wc;
	private String inside;
	private String outside;

	private boolean isHave=false;//是否成交浮层展示

	/**
	 * The lists are initialised here so their getters never return null, and so readList in the
	 * Parcel constructor has a list to append into.
	 */
	private List<Double> dealPriceList = new ArrayList<>();//成交价格
	private List<Double> dealAmountList = new ArrayList<>();//成交量
	private List<String> dealTimeList = new ArrayList<>();//成交时间
	private List<Long> dealHandAmountList = new ArrayList<>();//手成交量
	private List<Integer> dealMarkList = new ArrayList<>();//成交标识：0,内盘；1，外盘；其它卖


	public String getWb() {
		return wb;
	}

	public void setWb(String wb) {
		this.wb = wb;
	}

	public String getWc() {
		return wc;
	}

	public void setWc(String wc) {
		this.wc = wc;
	}

	public String getInside() {
		return inside;
	}

	public void setInside(String inside) {
		this.inside = inside;
	}

	public String getOutside() {
		return outside;
	}

	public void setOutside(String outside) {
		this.outside = outside;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getHandAmount() {
		return handAmount;
	}

	public void setHandAmount(String handAmount) {
		this.handAmount = handAmount;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public void setYesterdayPrice(double yesterdayPrice) {
		this.yesterdayPrice = yesterdayPrice;
	}

	public double getYesterdayPrice() {
		return this.yesterdayPrice;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this bean and what writeToParcel
	 * later writes.
	 */
	public List<Double> getDealPriceList() {
		return dealPriceList;
	}

	public List<Double> getDealAmountList() {
		return dealAmountList;
	}

	public List<String> getDealTimeList() {
		return dealTimeList;
	}

	public List<Long> getDealHandAmountList() {
		return dealHandAmountList;
	}

	public List<Integer> getDealMarkList() {
		return dealMarkList;
	}


	public static final Creator<DealDetailsBean> CREATOR = new Creator<DealDetailsBean>() {

		@Override
		public DealDetailsBean createFromParcel(Parcel source) {
			return new DealDetailsBean(source);
		}

		@Override
		public DealDetailsBean[] newArray(int size) {
			return new DealDetailsBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 18;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The lists go first. writeList records each element's type with it, so the Double,
		// String, Long and Integer values come back as the same boxed types.
		dest.writeList(dealPriceList);
		dest.writeList(dealAmountList);
		dest.writeList(dealTimeList);
		dest.writeList(dealHandAmountList);
		dest.writeList(dealMarkList);

		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);

		dest.writeDouble(yesterdayPrice);
		dest.writeString(minute);
		dest.writeString(handAmount);
		dest.writeString(mark);
		dest.writeString(price);
		dest.writeString(wb);
		dest.writeString(wc);
		dest.writeString(inside);
		dest.writeString(outside);


		// The boolean is written as its string form, "true" or "false", and the Parcel constructor
		// turns it back into a boolean with Boolean.parseBoolean.
		dest.writeString(isHave+"");
	}

	public boolean isHave() {
		return isHave;
	}

	public void setIsHave(boolean have) {
		isHave = have;
	}

	public DealDetailsBean() {
	}

	@SuppressWarnings("unchecked")
	private DealDetailsBean(Parcel src) {
		// readList appends to the field lists. These are already empty here because field
		// initialisers run before this constructor body.
		src.readList(dealPriceList, List.class.getClassLoader());
		src.readList(dealAmountList, List.class.getClassLoader());
		src.readList(dealTimeList, List.class.getClassLoader());
		src.readList(dealHandAmountList, List.class.getClassLoader());
		src.readList(dealMarkList, List.class.getClassLoader());

		this.name = src.readString();
		this.code = src.readString();
		this.market = src.readString();
		this.type = src.readInt();

		this.yesterdayPrice = src.readDouble();

		this.minute = src.readString();
		this.handAmount = src.readString();
		this.mark = src.readString();
		this.price = src.readString();
		this.wb = src.readString();
		this.wc = src.readString();
		this.inside = src.readString();
		this.outside = src.readString();
		// Boolean.parseBoolean yields true only for "true", ignoring case, so a null or any other
		// string read here gives false.
		this.isHave = Boolean.parseBoolean(src.readString());
	}
}
