/*
 * Holds a company summary of eight strings beside the inherited stock name, code, market and type,
 * and carries it through Android Parcels. Values such as list_date, issue_price and issuevol stay
 * as unparsed strings. writeToParcel and the private constructor used by CREATOR must write and
 * read the twelve values in the same order.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileBean extends BasicStockBean {

	private String company_name;
	private String list_date;
	private String issue_price;
	private String issuevol;
	private String state;
	private String onelevel_name;
	private String businessMajor;
	private String company_text;

	public ProfileBean() {

	}

	/**
	 * Reads the four base values, with type as an int, then the eight profile strings from
	 * company_name to company_text, mirroring writeToParcel one value at a time.
	 */
	private ProfileBean(Parcel source) {
		this.name = source.readString();
		this.code = source.readString();
		this.market = source.readString();
		this.type = source.readInt();

		this.company_name = source.readString();
		this.list_date = source.readString();
		this.issue_price = source.readString();
		this.issuevol = source.readString();
		this.state = source.readString();
		this.onelevel_name = source.readString();
		this.businessMajor = source.readString();
		this.company_text = source.readString();
	}

	/**
	 * Returns 12 for every instance regardless of its state.
	 */
	@Override
	public int describeContents() {
		return 12;
	}

	public String getBusinessMajor() {
		return businessMajor;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getCompany_text() {
		return company_text;
	}

	public String getIssue_price() {
		return issue_price;
	}

	public String getIssuevol() {
		return issuevol;
	}

	public String getList_date() {
		return list_date;
	}

	public String getOnelevel_name() {
		return onelevel_name;
	}

	public String getState() {
		return state;
	}

	public void setBusinessMajor(String businessMajor) {
		this.businessMajor = businessMajor;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setCompany_text(String company_text) {
		this.company_text = company_text;
	}

	public void setIssue_price(String issue_price) {
		this.issue_price = issue_price;
	}

	public void setIssuevol(String issuevol) {
		this.issuevol = issuevol;
	}

	public void setList_date(String list_date) {
		this.list_date = list_date;
	}

	public void setOnelevel_name(String onelevel_name) {
		this.onelevel_name = onelevel_name;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * flags is ignored; twelve values are written whatever their contents, null strings included,
	 * so the reader always consumes the same count.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeString(this.market);
		dest.writeInt(this.type);
		dest.writeString(this.company_name);
		dest.writeString(this.list_date);
		dest.writeString(this.issue_price);
		dest.writeString(this.issuevol);
		dest.writeString(this.state);
		dest.writeString(this.onelevel_name);
		dest.writeString(this.businessMajor);
		dest.writeString(this.company_text);
	}

	/**
	 * Static CREATOR that the Parcelable contract requires; it is the only path to the private
	 * Parcel constructor, and newArray returns null-filled arrays.
	 */
	public static final Parcelable.Creator<ProfileBean> CREATOR = new Parcelable.Creator<ProfileBean>() {

		@Override
		public ProfileBean createFromParcel(Parcel source) {
			return new ProfileBean(source);
		}

		@Override
		public ProfileBean[] newArray(int size) {
			return new ProfileBean[size];
		}
	};
}
