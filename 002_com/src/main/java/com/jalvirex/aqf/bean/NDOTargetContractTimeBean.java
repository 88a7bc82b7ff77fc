/*
 * Holds a contract expiry month and a day count as strings on top of the inherited identity
 * fields, and parcels all six values in one fixed order.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个股期权合约到期月份与剩余天数
 */
public class NDOTargetContractTimeBean extends BasicStockBean {
	private String month;
	private String day;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public NDOTargetContractTimeBean() {
	}

	/**
	 * Reads the six values in the order writeToParcel writes them, so the two must change
	 * together.
	 */
	private NDOTargetContractTimeBean(Parcel in) {
		name = in.readString();
		code = in.readString();
		market = in.readString();
		type = in.readInt();
		month = in.readString();
		day = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeString(month);
		dest.writeString(day);
	}

	public static final Parcelable.Creator<NDOTargetContractTimeBean> CREATOR = new Parcelable.Creator<NDOTargetContractTimeBean>() {
		@Override
		public NDOTargetContractTimeBean createFromParcel(Parcel in) {
			return new NDOTargetContractTimeBean(in);
		}

		@Override
		public NDOTargetContractTimeBean[] newArray(int size) {
			return new NDOTargetContractTimeBean[size];
		}
	};

}
