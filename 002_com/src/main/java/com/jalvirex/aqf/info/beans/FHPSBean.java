/*
 * Carries a stock record with three extra string fields, nd, fa and cqr, and passes it between
 * Android components as a Parcelable. writeToParcel writes the inherited name, code, market and
 * type, then the three fields. CREATOR rebuilds an instance through the private Parcel
 * constructor, which must read the same values in the same order.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

public class FHPSBean extends BasicStockBean {

	private String nd;
	private String fa;
	private String cqr;

	public FHPSBean() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Adding or moving a field in one method but
	 * not the other shifts every later value into the wrong field.
	 */
	private FHPSBean(Parcel parcel) {
		name = parcel.readString();
		code = parcel.readString();
		market = parcel.readString();
		type = parcel.readInt();
		nd = parcel.readString();
		fa = parcel.readString();
		cqr = parcel.readString();

	}

	@Override
	public int describeContents() {
		return  0;
	}

	public static final Parcelable.Creator<FHPSBean> CREATOR = new Parcelable.Creator<FHPSBean>() {

		@Override
		public FHPSBean createFromParcel(Parcel source) {
			return new FHPSBean(source);
		}

		@Override
		public FHPSBean[] newArray(int size) {
			return new FHPSBean[size];
		}
	};

	public String getCqr() {
		return cqr;
	}

	public String getFa() {
		return fa;
	}

	public String getNd() {
		return nd;
	}

	public void setCqr(String cqr) {
		this.cqr = cqr;
	}

	public void setFa(String fa) {
		this.fa = fa;
	}

	public void setNd(String nd) {
		this.nd = nd;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeString(nd);
		dest.writeString(fa);
		dest.writeString(cqr);
	}

}
