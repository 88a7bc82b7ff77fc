/*
 * Reuses CodeTableBean's fields unchanged and repeats its parcel layout (name, code, market, type,
 * abbreviation) with its own CREATOR. An instance read back from a parcel therefore comes out as a
 * HistoryBean rather than a CodeTableBean.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class HistoryBean extends CodeTableBean {

	public HistoryBean() {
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
		dest.writeString(abbreviation);
	}

	public HistoryBean(Parcel src) {
		this.name = src.readString();
		this.code = src.readString();
		this.market = src.readString();
		this.type = src.readInt();
		this.abbreviation = src.readString();
	}

	public static final Creator<HistoryBean> CREATOR = new Creator<HistoryBean>() {

		@Override
		public HistoryBean createFromParcel(Parcel source) {
			return new HistoryBean(source);
		}

		@Override
		public HistoryBean[] newArray(int size) {
			return new HistoryBean[size];
		}
	};
}
