/*
 * Holds one shareholder record as eleven strings beside the inherited stock name, code, market and
 * type, and carries it across Android Parcels. writeToParcel emits the base values and then the
 * record fields in declaration order, and the private constructor reached through CREATOR or
 * getCreator reads them back in that same order, so both lists must change together.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoShareholderBean extends BasicStockBean {

	/**
	 * All values, including holdsum, the involved sums and pctoftotalshares, are kept as strings
	 * exactly as set; nothing here parses them as numbers.
	 */
	private String shno;
	private String shtypecode;
	/**
	 * stock_code and stock_name are stored apart from the inherited code and name, and both are
	 * serialized.
	 */
	private String stock_code;
	private String shnames;
	private String stock_name;
	private String enddate;
	private String holdsum;
	private String shkind;
	private String pledgeinvolvedsum;
	private String freezeinvolvedsum;
	private String pctoftotalshares;

	public InfoShareholderBean() {

	}

	/**
	 * Base values come first, with type read as an int; the eleven record strings follow in the
	 * order writeToParcel writes them, so a mismatch would silently shift values between fields.
	 */
	private InfoShareholderBean(Parcel source) {
		this.name = source.readString();
		this.code = source.readString();
		this.market = source.readString();
		this.type = source.readInt();

		this.shno = source.readString();
		this.shtypecode = source.readString();
		this.stock_code = source.readString();
		this.shnames = source.readString();
		this.stock_name = source.readString();
		this.enddate = source.readString();
		this.holdsum = source.readString();
		this.shkind = source.readString();
		this.pledgeinvolvedsum = source.readString();
		this.freezeinvolvedsum = source.readString();
		this.pctoftotalshares = source.readString();
	}

	public static Parcelable.Creator<InfoShareholderBean> getCreator() {
		return CREATOR;
	}

	/**
	 * Returns the fixed value 12 for every instance.
	 */
	@Override
	public int describeContents() {
		return 12;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getFreezeinvolvedsum() {
		return freezeinvolvedsum;
	}

	public String getHoldsum() {
		return holdsum;
	}

	public String getPctoftotalshares() {
		return pctoftotalshares;
	}

	public String getPledgeinvolvedsum() {
		return pledgeinvolvedsum;
	}

	public String getShkind() {
		return shkind;
	}

	public String getShnames() {
		return shnames;
	}

	public String getShno() {
		return shno;
	}

	public String getShtypecode() {
		return shtypecode;
	}

	public String getStock_code() {
		return stock_code;
	}

	public String getStock_name() {
		return stock_name;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setFreezeinvolvedsum(String freezeinvolvedsum) {
		this.freezeinvolvedsum = freezeinvolvedsum;
	}

	public void setHoldsum(String holdsum) {
		this.holdsum = holdsum;
	}

	public void setPctoftotalshares(String pctoftotalshares) {
		this.pctoftotalshares = pctoftotalshares;
	}

	public void setPledgeinvolvedsum(String pledgeinvolvedsum) {
		this.pledgeinvolvedsum = pledgeinvolvedsum;
	}

	public void setShkind(String shkind) {
		this.shkind = shkind;
	}

	public void setShnames(String shnames) {
		this.shnames = shnames;
	}

	public void setShno(String shno) {
		this.shno = shno;
	}

	public void setShtypecode(String shtypecode) {
		this.shtypecode = shtypecode;
	}

	public void setStock_code(String stock_code) {
		this.stock_code = stock_code;
	}

	public void setStock_name(String stock_name) {
		this.stock_name = stock_name;
	}

	/**
	 * flags is unused; the layout depends only on field order, not on which fields are null,
	 * because writeString also writes null strings.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeString(this.market);
		dest.writeInt(this.type);

		dest.writeString(this.shno);
		dest.writeString(this.shtypecode);
		dest.writeString(this.stock_code);
		dest.writeString(this.shnames);
		dest.writeString(this.stock_name);
		dest.writeString(this.enddate);
		dest.writeString(this.holdsum);
		dest.writeString(this.shkind);
		dest.writeString(this.pledgeinvolvedsum);
		dest.writeString(this.freezeinvolvedsum);
		dest.writeString(this.pctoftotalshares);
	}

	/**
	 * Static CREATOR required for unmarshalling; createFromParcel uses the private constructor and
	 * newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<InfoShareholderBean> CREATOR = new Parcelable.Creator<InfoShareholderBean>() {

		@Override
		public InfoShareholderBean createFromParcel(Parcel source) {
			return new InfoShareholderBean(source);
		}

		@Override
		public InfoShareholderBean[] newArray(int size) {
			return new InfoShareholderBean[size];
		}
	};
}
