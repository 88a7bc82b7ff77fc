/*
 * Holds one stock account's login and permission data. Each keyed field is filled from the JSON
 * key named by its @JsonKey, and three client-side values (password, loginClass, loginType) carry
 * no key. The object moves between Android components as a Parcelable: writeToParcel calls the
 * base class's writeToParcel and then writes twenty-one strings, and CREATOR rebuilds an instance
 * through the protected Parcel constructor, which reads those strings back in the same order. Only
 * the keyed fields cross a Parcel, so the three client-side values come back null on the other
 * side. toString renders every field as JSON-shaped text.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.others.JsonKey;

public class SignStockAccountLimitBean extends BaseBean {

  @JsonKey("branch_no")
  private String branch_no;
  @JsonKey("session_id")
  private String session_id;
  @JsonKey("main_flag")
  private String main_flag;
  @JsonKey("last_login_time")
  private String last_login_time;
  @JsonKey("cust_code")
  private String cust_code;
  @JsonKey("fundidtype")
  private String fundidtype;
  @JsonKey("seat_no")
  private String seat_no;
  @JsonKey("secuidtype")
  private String secuidtype;
  @JsonKey("exchange_type")
  private String exchange_type;
  @JsonKey("jsessionid")
  private String jsessionid;
  @JsonKey("risk_flag")
  private String risk_flag;
  @JsonKey("holder_rights")
  private String holder_rights;
  @JsonKey("risk_level")
  private String risk_level;
  @JsonKey("client_rights")
  private String client_rights;
  @JsonKey("holder_status")
  private String holder_status;
  @JsonKey("asset_prop")
  private String asset_prop;
  @JsonKey("fund_account")
  private String fund_account;
  @JsonKey("stock_account")
  private String stock_account;
  @JsonKey("trade_flag")
  private String trade_flag;
  @JsonKey("holder_kind")
  private String holder_kind;
  @JsonKey("client_name")
  private String client_name;
  
  private String password;
  
  private String loginClass;
  
  private String loginType;

  /**
   * The Android framework uses this to rebuild instances from a Parcel; for example, newArray(3)
   * returns an array of three null slots for the framework to fill.
   */
  public static final Parcelable.Creator<SignStockAccountLimitBean> CREATOR =
      new Parcelable.Creator<SignStockAccountLimitBean>() {
        @Override
        public SignStockAccountLimitBean createFromParcel(Parcel parcel) {
          return new SignStockAccountLimitBean(parcel);
        }

        @Override
        public SignStockAccountLimitBean[] newArray(int i) {
          return new SignStockAccountLimitBean[i];
        }
      };

  /**
   * Leaves every field null until the setters fill them.
   */
  public SignStockAccountLimitBean(){}
  
  /**
   * Reads the twenty-one keyed fields in exactly the order writeToParcel writes them; adding,
   * removing or reordering a field on one side and not the other shifts every later value into the
   * wrong field.
   */
  protected SignStockAccountLimitBean(Parcel parcel) {
    branch_no = parcel.readString();
    session_id = parcel.readString();
    main_flag = parcel.readString();
    last_login_time = parcel.readString();
    cust_code = parcel.readString();
    fundidtype = parcel.readString();
    seat_no = parcel.readString();
    secuidtype = parcel.readString();
    exchange_type = parcel.readString();
    jsessionid = parcel.readString();
    risk_flag = parcel.readString();
    holder_rights = parcel.readString();
    risk_level = parcel.readString();
    client_rights = parcel.readString();
    holder_status = parcel.readString();
    asset_prop = parcel.readString();
    fund_account = parcel.readString();
    stock_account = parcel.readString();
    trade_flag = parcel.readString();
    holder_kind = parcel.readString();
    client_name = parcel.readString();
  }
  
  /**
   * Static accessor that returns the same CREATOR instance.
   */
  public static Parcelable.Creator<SignStockAccountLimitBean> getCREATOR() {
	return CREATOR;
}

/**
 * Zero means the flattened object holds no file descriptors, which fits because every field is a
 * plain string.
 */
@Override
public int describeContents() {
	return 0;
}

/**
 * Getters return the stored reference, which is null for any field that was never set or read.
 */
public String getAsset_prop() {
	return asset_prop;
}

public String getBranch_no() {
	return branch_no;
}

public String getClient_name() {
	return client_name;
}

public String getClient_rights() {
	return client_rights;
}

public String getCust_code() {
	return cust_code;
}

public String getExchange_type() {
	return exchange_type;
}

public String getFund_account() {
	return fund_account;
}

public String getFundidtype() {
	return fundidtype;
}

public String getHolder_kind() {
	return holder_kind;
}

public String getHolder_rights() {
	return holder_rights;
}

public String getHolder_status() {
	return holder_status;
}

public String getJsessionid() {
	return jsessionid;
}

public String getLast_login_time() {
	return last_login_time;
}

public String getLoginClass() {
	return loginClass;
}

public String getLoginType() {
	return loginType;
}

public String getMain_flag() {
	return main_flag;
}

public String getPassword() {
	return password;
}

public String getRisk_flag() {
	return risk_flag;
}

public String getRisk_level() {
	return risk_level;
}

public String getSeat_no() {
	return seat_no;
}

public String getSecuidtype() {
	return secuidtype;
}

public String getSession_id() {
	return session_id;
}

public String getStock_account() {
	return stock_account;
}

public String getTrade_flag() {
	return trade_flag;
}

/**
 * Setters store the given value without checks, so null or empty strings are kept as they are.
 */
public void setAsset_prop(String asset_prop) {
	this.asset_prop = asset_prop;
}

public void setBranch_no(String branch_no) {
	this.branch_no = branch_no;
}

public void setClient_name(String client_name) {
	this.client_name = client_name;
}

public void setClient_rights(String client_rights) {
	this.client_rights = client_rights;
}

public void setCust_code(String cust_code) {
	this.cust_code = cust_code;
}

public void setExchange_type(String exchange_type) {
	this.exchange_type = exchange_type;
}

public void setFund_account(String fund_account) {
	this.fund_account = fund_account;
}

public void setFundidtype(String fundidtype) {
	this.fundidtype = fundidtype;
}

public void setHolder_kind(String holder_kind) {
	this.holder_kind = holder_kind;
}

public void setHolder_rights(String holder_rights) {
	this.holder_rights = holder_rights;
}

public void setHolder_status(String holder_status) {
	this.holder_status = holder_status;
}

public void setJsessionid(String jsessionid) {
	this.jsessionid = jsessionid;
}

public void setLast_login_time(String last_login_time) {
	this.last_login_time = last_login_time;
}

public void setLoginClass(String loginClass) {
	this.loginClass = loginClass;
}

public void setLoginType(String loginType) {
	this.loginType = loginType;
}

public void setMain_flag(String main_flag) {
	this.main_flag = main_flag;
}

public void setPassword(String password) {
	this.password = password;
}

public void setRisk_flag(String risk_flag) {
	this.risk_flag = risk_flag;
}

public void setRisk_level(String risk_level) {
	this.risk_level = risk_level;
}

public void setSeat_no(String seat_no) {
	this.seat_no = seat_no;
}

public void setSecuidtype(String secuidtype) {
	this.secuidtype = secuidtype;
}

public void setSession_id(String session_id) {
	this.session_id = session_id;
}

public void setStock_account(String stock_account) {
	this.stock_account = stock_account;
}

public void setTrade_flag(String trade_flag) {
	this.trade_flag = trade_flag;
}
  
  /**
   * Builds the text by plain concatenation and prints all twenty-four fields, including the three
   * that are not parceled. Each value is placed between quotes as it is, so a null field prints as
   * "null" in quotes. loginClass appears under the key "_loginClass", not under its field name.
   */
  @Override
  public String toString() {
    return "{"
		+"\"branch_no\":\""+ branch_no + "\","
		+"\"session_id\":\""+ session_id + "\","
		+"\"main_flag\":\""+ main_flag + "\","
		+"\"last_login_time\":\""+ last_login_time + "\","
		+"\"cust_code\":\""+ cust_code + "\","
		+"\"fundidtype\":\""+ fundidtype + "\","
		+"\"seat_no\":\""+ seat_no + "\","
		+"\"secuidtype\":\""+ secuidtype + "\","
		+"\"exchange_type\":\""+ exchange_type + "\","
		+"\"jsessionid\":\""+ jsessionid + "\","
		+"\"risk_flag\":\""+ risk_flag + "\","
		+"\"holder_rights\":\""+ holder_rights + "\","
		+"\"risk_level\":\""+ risk_level + "\","
		+"\"client_rights\":\""+ client_rights + "\","
		+"\"holder_status\":\""+ holder_status + "\","
		+"\"asset_prop\":\""+ asset_prop + "\","
		+"\"fund_account\":\""+ fund_account + "\","
		+"\"stock_account\":\""+ stock_account + "\","
		+"\"trade_flag\":\""+ trade_flag + "\","
		+"\"holder_kind\":\""+ holder_kind + "\","
		+"\"client_name\":\""+ client_name + "\","
		+"\"password\":\""+ password + "\","
		+"\"_loginClass\":\""+ loginClass + "\","
		+"\"loginType\":\""+ loginType + "\""
		+ "}";
  }
  
  /**
   * Writes the twenty-one keyed fields in the order the Parcel constructor reads them.
   * Parcel.writeString accepts null and readString returns it, so unset fields come back as null
   * after the round trip.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeString(branch_no);
    parcel.writeString(session_id);
    parcel.writeString(main_flag);
    parcel.writeString(last_login_time);
    parcel.writeString(cust_code);
    parcel.writeString(fundidtype);
    parcel.writeString(seat_no);
    parcel.writeString(secuidtype);
    parcel.writeString(exchange_type);
    parcel.writeString(jsessionid);
    parcel.writeString(risk_flag);
    parcel.writeString(holder_rights);
    parcel.writeString(risk_level);
    parcel.writeString(client_rights);
    parcel.writeString(holder_status);
    parcel.writeString(asset_prop);
    parcel.writeString(fund_account);
    parcel.writeString(stock_account);
    parcel.writeString(trade_flag);
    parcel.writeString(holder_kind);
    parcel.writeString(client_name);
  }
}
