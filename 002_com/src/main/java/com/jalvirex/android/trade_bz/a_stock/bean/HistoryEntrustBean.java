/*
 * Holds one historical order record whose fields are filled from JSON keys named by @JsonKey, and
 * which can travel in a Parcel. Every field starts as an empty string, so an unset field shows as
 * empty rather than null. The Parcel constructor and writeToParcel handle the same 17 strings in
 * the same order. HistoryEntrustBeanCreator calls that constructor to rebuild an instance.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.others.JsonKey;

public class HistoryEntrustBean extends BaseBean {
    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR, so this
     * field's name must stay as it is.
     */
    public static final Creator<HistoryEntrustBean> CREATOR = new HistoryEntrustBeanCreator();

    /**
     * 交易所
     */
    @JsonKey("exchange_type_name")
    private String exchange_type_name = "";
    /**
     * 股东代码
     */
    @JsonKey("stock_account")
    private String stock_account = "";
    /**
     * 资金账号
     */
    @JsonKey("fund_account")
    private String fund_account = "";
    /**
     * 报单类型
     */
    @JsonKey("entrust_limit")//0代表限价；1代表市价
    private String entrust_limit = "";
    /**
     * 委托名称
     */
    @JsonKey("entrust_type_name")
    private String entrust_type_name = "";
    /**
     * 委托名称(委托类别)
     */
    @JsonKey("entrust_name")//证券买卖,港股通申购,网络投票
    private String entrust_name = "";
    /**
     * 委托日期
     */
    @JsonKey("entrust_date")
    private String entrust_date = "";
    /**
     * 委托时间
     */
    @JsonKey("entrust_time")
    private String entrust_time = "";
    /**
     * 证券名称
     */
    @JsonKey("stock_name")
    private String stock_name = "";
    /**
     * 证券代码
     */
    @JsonKey("stock_code")
    private String stock_code = "";
    /**
     * 合同序号
     */
    @JsonKey("entrust_no")
    private String entrust_no = "";
    /**
     * 委托状态
     */
    @JsonKey("entrust_state_name")
    private String entrust_state_name = "";
    /**
     * 委托价格
     */
    @JsonKey("entrust_price")
    private String entrust_price = "";
    /**
     * 委托数量
     */
    @JsonKey("entrust_amount")
    private String entrust_amount = "";
    /**
     * 成交均价 business_price
     */
    @JsonKey("business_price")
    private String business_price = "";
    /**
     * 成交数量 business_amount
     */
    @JsonKey("business_amount")
    private String business_amount = "";
    /**
     * 委托方向 0代表买入  1代表卖出
     */
    @JsonKey("entrust_bs")
    private String entrust_bs = "";

    /**
     * Leaves every field at its empty-string default.
     */
    public HistoryEntrustBean() {
        super();
    }

    /**
     * Reads the 17 strings in exactly the order writeToParcel writes them. Adding, removing or
     * moving a field in one method without the same change at the same position in the other
     * shifts every later value into the wrong field. No superclass data is read because
     * BaseBean.writeToParcel writes nothing. A field that was null when written reads back as
     * null, not as the empty default.
     */
    protected HistoryEntrustBean(Parcel in) {
        this.exchange_type_name = in.readString();
        this.stock_account = in.readString();
        this.fund_account = in.readString();
        this.entrust_limit = in.readString();
        this.entrust_type_name = in.readString();
        this.entrust_name = in.readString();
        this.entrust_date = in.readString();
        this.entrust_time = in.readString();
        this.stock_name = in.readString();
        this.stock_code = in.readString();
        this.entrust_no = in.readString();
        this.entrust_state_name = in.readString();
        this.entrust_price = in.readString();
        this.entrust_amount = in.readString();
        this.business_price = in.readString();
        this.business_amount = in.readString();
        this.entrust_bs = in.readString();
    }

    /**
     * Returns the same shared creator instance held in CREATOR.
     */
    public static Creator<HistoryEntrustBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because only plain strings are written, with no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getters return the stored strings unchanged; prices and amounts stay as text, exactly as
     * received, with no number parsing here.
     */
    public String getBusiness_amount() {
        return business_amount;
    }

    public String getBusiness_price() {
        return business_price;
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

    public String getEntrust_limit() {
        return entrust_limit;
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

    public String getEntrust_state_name() {
        return entrust_state_name;
    }

    public String getEntrust_time() {
        return entrust_time;
    }

    public String getEntrust_type_name() {
        return entrust_type_name;
    }

    public String getExchange_type_name() {
        return exchange_type_name;
    }

    public String getFund_account() {
        return fund_account;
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

    /**
     * The setters store whatever they are given, null included, without falling back to the
     * empty-string default.
     */
    public void setBusiness_amount(String business_amount) {
        this.business_amount = business_amount;
    }

    public void setBusiness_price(String business_price) {
        this.business_price = business_price;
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

    public void setEntrust_limit(String entrust_limit) {
        this.entrust_limit = entrust_limit;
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

    public void setEntrust_state_name(String entrust_state_name) {
        this.entrust_state_name = entrust_state_name;
    }

    public void setEntrust_time(String entrust_time) {
        this.entrust_time = entrust_time;
    }

    public void setEntrust_type_name(String entrust_type_name) {
        this.entrust_type_name = entrust_type_name;
    }

    public void setExchange_type_name(String exchange_type_name) {
        this.exchange_type_name = exchange_type_name;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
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

    /**
     * The base call writes nothing. The 17 writes below set the field order that the Parcel
     * constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.exchange_type_name);
        dest.writeString(this.stock_account);
        dest.writeString(this.fund_account);
        dest.writeString(this.entrust_limit);
        dest.writeString(this.entrust_type_name);
        dest.writeString(this.entrust_name);
        dest.writeString(this.entrust_date);
        dest.writeString(this.entrust_time);
        dest.writeString(this.stock_name);
        dest.writeString(this.stock_code);
        dest.writeString(this.entrust_no);
        dest.writeString(this.entrust_state_name);
        dest.writeString(this.entrust_price);
        dest.writeString(this.entrust_amount);
        dest.writeString(this.business_price);
        dest.writeString(this.business_amount);
        // entrust_bs is written last and must also stay last in the Parcel constructor.
        dest.writeString(this.entrust_bs);
    }
}
