/*
 * Holds one historical entrust record as plain string fields, each tagged with a JsonKey whose key
 * matches the field name, and carries that record across Android Parcels. A record is either
 * created empty by the public constructor and filled through setters, or rebuilt from a Parcel by
 * the protected constructor, which the package's creator class calls. writeToParcel writes the
 * superclass data and then all 24 fields in a fixed order, and the Parcel constructor reads those
 * fields back one by one in that order. Prices, amounts and balances stay as text, so no numeric
 * parsing or rounding happens here.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.a_stock.bean.BaseBean;
import com.jalvirex.android.trade_bz.others.JsonKey;

public class RSelectHistoryEntrustBean extends BaseBean {
	
	/**
	 * Every field starts as the empty string, so a fresh record returns "" from its getter rather
	 * than null, unless a setter or a Parcel later stores null.
	 */
	@JsonKey("fund_account")
	private String fund_account = "";
	@JsonKey("entrust_bs")
	private String entrust_bs = "";
	@JsonKey("entrust_name")
	private String entrust_name = "";
	@JsonKey("entrust_type")
	private String entrust_type = "";
	@JsonKey("entrust_type_name")
	private String entrust_type_name = "";
	@JsonKey("entrust_state")
	private String entrust_state = "";
	@JsonKey("entrust_state_name")
	private String entrust_state_name = "";
	@JsonKey("exchange_type")
	private String exchange_type = "";
	@JsonKey("exchange_type_name")
	private String exchange_type_name = "";
	@JsonKey("stock_account")
	private String stock_account = "";
	@JsonKey("entrust_date")
	private String entrust_date = "";
	@JsonKey("entrust_time")
	private String entrust_time = "";
	@JsonKey("stock_code")
	private String stock_code = "";
	@JsonKey("stock_name")
	private String stock_name = "";
	@JsonKey("report_no")
	private String report_no = "";
	@JsonKey("entrust_no")
	private String entrust_no = "";
	/**
	 * Prices, amounts and balances are strings like every other field, so a caller that needs
	 * arithmetic must parse them itself.
	 */
	@JsonKey("entrust_price")
	private String entrust_price = "";
	@JsonKey("entrust_amount")
	private String entrust_amount = "";
	@JsonKey("business_price")
	private String business_price = "";
	@JsonKey("business_amount")
	private String business_amount = "";
	@JsonKey("business_balance")
	private String business_balance = "";
	@JsonKey("trade_name")
	private String trade_name = "";
	@JsonKey("compact_id")
	private String compact_id = "";
	@JsonKey("cancel_info")
	private String cancel_info = "";

	/**
	 * Creates a record with every field empty, ready to be filled through the setters.
	 */
	public RSelectHistoryEntrustBean() {

	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, fund_account first and
	 * cancel_info last. Protected access still lets the same-package creator call this
	 * constructor. readString gives back null for a string that was written as null, so a null set
	 * before parceling returns as null, not as the empty default.
	 */
	protected RSelectHistoryEntrustBean(Parcel in) {
		fund_account = in.readString();
		entrust_bs = in.readString();
		entrust_name = in.readString();
		entrust_type = in.readString();
		entrust_type_name = in.readString();
		entrust_state = in.readString();
		entrust_state_name = in.readString();
		exchange_type = in.readString();
		exchange_type_name = in.readString();
		stock_account = in.readString();
		entrust_date = in.readString();
		entrust_time = in.readString();
		stock_code = in.readString();
		stock_name = in.readString();
		report_no = in.readString();
		entrust_no = in.readString();
		entrust_price = in.readString();
		entrust_amount = in.readString();
		business_price = in.readString();
		business_amount = in.readString();
		business_balance = in.readString();
		trade_name = in.readString();
		compact_id = in.readString();
		cancel_info = in.readString();
	}

	/**
	 * Android finds this public static CREATOR field by name when it unmarshals a Parcelable, so
	 * the field must keep this name and stay static; the actual work goes to the package-private
	 * creator class.
	 */
	public static final Parcelable.Creator<RSelectHistoryEntrustBean> CREATOR = new RSelectHistoryEntrustBeanCreator();

	/**
	 * Getters return the stored reference as is, so a field set to null, or read as null from a
	 * Parcel, comes back as null.
	 */
	public String getBusiness_amount() {
		return business_amount;
	}

	public String getBusiness_balance() {
		return business_balance;
	}

	public String getBusiness_price() {
		return business_price;
	}

	public String getCancel_info() {
		return cancel_info;
	}

	public String getCompact_id() {
		return compact_id;
	}

	public String getEntrust_amount() {
		return entrust_amount;
	}

	public String getEntrust_bs() {
		return entrust_bs;
	}

	public String getEntrust_date() {
		return entrust_date;
	}

	public String getEntrust_name() {
		return entrust_name;
	}

	public String getEntrust_no() {
		return entrust_no;
	}

	public String getEntrust_price() {
		return entrust_price;
	}

	public String getEntrust_state() {
		return entrust_state;
	}

	public String getEntrust_state_name() {
		return entrust_state_name;
	}

	public String getEntrust_time() {
		return entrust_time;
	}

	public String getEntrust_type() {
		return entrust_type;
	}

	public String getEntrust_type_name() {
		return entrust_type_name;
	}

	public String getExchange_type() {
		return exchange_type;
	}

	public String getExchange_type_name() {
		return exchange_type_name;
	}

	public String getFund_account() {
		return fund_account;
	}

	public String getReport_no() {
		return report_no;
	}

	public String getStock_account() {
		return stock_account;
	}

	public String getStock_code() {
		return stock_code;
	}

	public String getStock_name() {
		return stock_name;
	}

	public String getTrade_name() {
		return trade_name;
	}

	/**
	 * Setters store the value as given, with no trimming or null check, so passing null replaces
	 * the empty-string default.
	 */
	public void setBusiness_amount(String business_amount) {
		this.business_amount = business_amount;
	}

	public void setBusiness_balance(String business_balance) {
		this.business_balance = business_balance;
	}

	public void setBusiness_price(String business_price) {
		this.business_price = business_price;
	}

	public void setCancel_info(String cancel_info) {
		this.cancel_info = cancel_info;
	}

	public void setCompact_id(String compact_id) {
		this.compact_id = compact_id;
	}

	public void setEntrust_amount(String entrust_amount) {
		this.entrust_amount = entrust_amount;
	}

	public void setEntrust_bs(String entrust_bs) {
		this.entrust_bs = entrust_bs;
	}

	public void setEntrust_date(String entrust_date) {
		this.entrust_date = entrust_date;
	}

	public void setEntrust_name(String entrust_name) {
		this.entrust_name = entrust_name;
	}

	public void setEntrust_no(String entrust_no) {
		this.entrust_no = entrust_no;
	}

	public void setEntrust_price(String entrust_price) {
		this.entrust_price = entrust_price;
	}

	public void setEntrust_state(String entrust_state) {
		this.entrust_state = entrust_state;
	}

	public void setEntrust_state_name(String entrust_state_name) {
		this.entrust_state_name = entrust_state_name;
	}

	public void setEntrust_time(String entrust_time) {
		this.entrust_time = entrust_time;
	}

	public void setEntrust_type(String entrust_type) {
		this.entrust_type = entrust_type;
	}

	public void setEntrust_type_name(String entrust_type_name) {
		this.entrust_type_name = entrust_type_name;
	}

	public void setExchange_type(String exchange_type) {
		this.exchange_type = exchange_type;
	}

	public void setExchange_type_name(String exchange_type_name) {
		this.exchange_type_name = exchange_type_name;
	}

	public void setFund_account(String fund_account) {
		this.fund_account = fund_account;
	}

	public void setReport_no(String report_no) {
		this.report_no = report_no;
	}

	public void setStock_account(String stock_account) {
		this.stock_account = stock_account;
	}

	public void setStock_code(String stock_code) {
		this.stock_code = stock_code;
	}

	public void setStock_name(String stock_name) {
		this.stock_name = stock_name;
	}

	public void setTrade_name(String trade_name) {
		this.trade_name = trade_name;
	}

	/**
	 * Returns 0 because the record holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// These writes must match the reads in the Parcel constructor one for one; adding,
		// removing or reordering a field on only one side shifts every later value into the wrong
		// field without raising an error.
		dest.writeString(fund_account);
		dest.writeString(entrust_bs);
		dest.writeString(entrust_name);
		dest.writeString(entrust_type);
		dest.writeString(entrust_type_name);
		dest.writeString(entrust_state);
		dest.writeString(entrust_state_name);
		dest.writeString(exchange_type);
		dest.writeString(exchange_type_name);
		dest.writeString(stock_account);
		dest.writeString(entrust_date);
		dest.writeString(entrust_time);
		dest.writeString(stock_code);
		dest.writeString(stock_name);
		dest.writeString(report_no);
		dest.writeString(entrust_no);
		dest.writeString(entrust_price);
		dest.writeString(entrust_amount);
		dest.writeString(business_price);
		dest.writeString(business_amount);
		dest.writeString(business_balance);
		dest.writeString(trade_name);
		dest.writeString(compact_id);
		dest.writeString(cancel_info);
	}
}
