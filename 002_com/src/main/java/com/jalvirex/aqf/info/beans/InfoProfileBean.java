/*
 * Holds a company profile record of twenty string fields beside the inherited stock name, code,
 * market and type, with no parsing or validation of any value. Instances are filled through the
 * setters or rebuilt from a Parcel. writeToParcel writes the four inherited values and then the
 * twenty profile strings in declaration order, and the private constructor reached via CREATOR
 * reads them back in that same order. Reordering, adding or removing a field on one side only
 * shifts every later value into the wrong field without any error.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoProfileBean extends BasicStockBean {

	/**
	 * Every profile field is a String, so dates, codes and addresses keep whatever format was set;
	 * unset fields stay null and travel through the Parcel as null.
	 */
	private String businessscope;
	private String chiname;
	private String chinameabbr;
	private String companycode;
	private String comprofile;
	private String corebusiness;
	private String email;
	private String engname;
	private String engnameabbr;
	private String fax;
	private String founddate;
	private String lawfirm;
	private String legalrepr;
	private String postalcode;
	private String regaddress;
	private String securities_ar;
	/**
	 * stock_code and stock_market are separate from the inherited code and market; both pairs are
	 * written to the Parcel and neither is derived from the other.
	 */
	private String stock_code;
	private String stock_market;
	private String telcode;
	private String website;

	public InfoProfileBean() {

	}

	/**
	 * Private, so rebuilding from a Parcel goes through CREATOR; reads the base values with
	 * readInt for type and readString for the rest, matching the write order exactly.
	 */
	private InfoProfileBean(Parcel source) {
		this.name = source.readString();
		this.code = source.readString();
		this.market = source.readString();
		this.type = source.readInt();

		// Profile strings follow in the same alphabetical-by-field order as writeToParcel, from
		// businessscope to website.
		this.businessscope = source.readString();
		this.chiname = source.readString();
		this.chinameabbr = source.readString();
		this.companycode = source.readString();
		this.comprofile = source.readString();
		this.corebusiness = source.readString();
		this.email = source.readString();
		this.engname = source.readString();
		this.engnameabbr = source.readString();
		this.fax = source.readString();
		this.founddate = source.readString();
		this.lawfirm = source.readString();
		this.legalrepr = source.readString();
		this.postalcode = source.readString();
		this.regaddress = source.readString();
		this.securities_ar = source.readString();
		this.stock_code = source.readString();
		this.stock_market = source.readString();
		this.telcode = source.readString();
		this.website = source.readString();

	}

	/**
	 * Returns the same static CREATOR instance, for callers that prefer a method over the field.
	 */
	public static Parcelable.Creator<InfoProfileBean> getCreator() {
		return CREATOR;
	}

	/**
	 * Returns the fixed value 12 for every instance, whichever fields are set.
	 */
	@Override
	public int describeContents() {
		return 12;
	}

	public String getBusinessscope() {
		return businessscope;
	}

	public String getChiname() {
		return chiname;
	}

	public String getChinameabbr() {
		return chinameabbr;
	}

	public String getCompanycode() {
		return companycode;
	}

	public String getComprofile() {
		return comprofile;
	}

	public String getCorebusiness() {
		return corebusiness;
	}

	public String getEmail() {
		return email;
	}

	public String getEngname() {
		return engname;
	}

	public String getEngnameabbr() {
		return engnameabbr;
	}

	public String getFax() {
		return fax;
	}

	public String getFounddate() {
		return founddate;
	}

	public String getLawfirm() {
		return lawfirm;
	}

	public String getLegalrepr() {
		return legalrepr;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public String getRegaddress() {
		return regaddress;
	}

	public String getSecurities_ar() {
		return securities_ar;
	}

	public String getStock_code() {
		return stock_code;
	}

	public String getStock_market() {
		return stock_market;
	}

	public String getTelcode() {
		return telcode;
	}

	public String getWebsite() {
		return website;
	}

	public void setBusinessscope(String businessscope) {
		this.businessscope = businessscope;
	}

	public void setChiname(String chiname) {
		this.chiname = chiname;
	}

	public void setChinameabbr(String chinameabbr) {
		this.chinameabbr = chinameabbr;
	}

	public void setCompanycode(String companycode) {
		this.companycode = companycode;
	}

	public void setComprofile(String comprofile) {
		this.comprofile = comprofile;
	}

	public void setCorebusiness(String corebusiness) {
		this.corebusiness = corebusiness;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEngname(String engname) {
		this.engname = engname;
	}

	public void setEngnameabbr(String engnameabbr) {
		this.engnameabbr = engnameabbr;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setFounddate(String founddate) {
		this.founddate = founddate;
	}

	public void setLawfirm(String lawfirm) {
		this.lawfirm = lawfirm;
	}

	public void setLegalrepr(String legalrepr) {
		this.legalrepr = legalrepr;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public void setRegaddress(String regaddress) {
		this.regaddress = regaddress;
	}

	public void setSecurities_ar(String securities_ar) {
		this.securities_ar = securities_ar;
	}

	public void setStock_code(String stock_code) {
		this.stock_code = stock_code;
	}

	public void setStock_market(String stock_market) {
		this.stock_market = stock_market;
	}

	public void setTelcode(String telcode) {
		this.telcode = telcode;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * flags is ignored; the layout is always four base values then twenty profile strings, so a
	 * reader must consume them in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeString(this.market);
		dest.writeInt(this.type);
		dest.writeString(this.businessscope);
		dest.writeString(this.chiname);
		dest.writeString(this.chinameabbr);
		dest.writeString(this.companycode);
		dest.writeString(this.comprofile);
		dest.writeString(this.corebusiness);
		dest.writeString(this.email);
		dest.writeString(this.engname);
		dest.writeString(this.engnameabbr);
		dest.writeString(this.fax);
		dest.writeString(this.founddate);
		dest.writeString(this.lawfirm);
		dest.writeString(this.legalrepr);
		dest.writeString(this.postalcode);
		dest.writeString(this.regaddress);
		dest.writeString(this.securities_ar);
		dest.writeString(this.stock_code);
		dest.writeString(this.stock_market);
		dest.writeString(this.telcode);
		dest.writeString(this.website);
	}

	/**
	 * Unmarshalling entry point required by the Parcelable contract; createFromParcel delegates to
	 * the private constructor and newArray returns null-filled arrays.
	 */
	public static final Parcelable.Creator<InfoProfileBean> CREATOR = new Parcelable.Creator<InfoProfileBean>() {

		@Override
		public InfoProfileBean createFromParcel(Parcel source) {
			return new InfoProfileBean(source);
		}

		@Override
		public InfoProfileBean[] newArray(int size) {
			return new InfoProfileBean[size];
		}
	};
}
