/*
 * Holds one executed deal as thirteen strings filled from JSON under the keys named by the JsonKey
 * annotations, and moves between Android components as a Parcelable. Writing goes through
 * writeToParcel, which first lets BaseBean write its part and then writes the fields in a fixed
 * order. Reading goes through CREATOR into the Parcel constructor, which reads the fields back in
 * that same order. The getters only return the stored text, so prices, amounts and dates stay
 * unparsed strings.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * One deal (today or history): parsed from JSON by the JsonKey names.
 */
public class HistoryTradeBean extends BaseBean {
    /**
     * Each field starts as an empty string, so a getter gives "" rather than null for a key that
     * was never assigned.
     */
    @JsonKey("fund_account")
    private String fund_account = "";
    @JsonKey("stock_account")
    private String stock_account = "";
    @JsonKey("serial_no")
    private String serial_no = "";
    @JsonKey("entrust_no")
    private String entrust_no = "";
    @JsonKey("stock_code")
    private String stock_code = "";
    @JsonKey("stock_name")
    private String stock_name = "";
    @JsonKey("entrust_bs")
    private String entrust_bs = "";
    @JsonKey("entrust_limit")
    private String entrust_limit = "";
    @JsonKey("business_price")
    private String business_price = "";
    @JsonKey("business_amount")
    private String business_amount = "";
    @JsonKey("business_balance")
    private String business_balance = "";
    @JsonKey("business_date")
    private String business_date = "";
    @JsonKey("business_time")
    private String business_time = "";

    public HistoryTradeBean() {
    }

    /**
     * Restores the fields with one readString call each. The order must follow the field writes in
     * writeToParcel, so adding, removing or moving a field means changing both lists together;
     * otherwise every later field receives its neighbour's value.
     */
    protected HistoryTradeBean(Parcel in) {
        fund_account = in.readString();
        stock_account = in.readString();
        serial_no = in.readString();
        entrust_no = in.readString();
        stock_code = in.readString();
        stock_name = in.readString();
        entrust_bs = in.readString();
        entrust_limit = in.readString();
        business_price = in.readString();
        business_amount = in.readString();
        business_balance = in.readString();
        business_date = in.readString();
        business_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, so any data it adds comes before the thirteen field strings
        // in the parcel.
        super.writeToParcel(dest, flags);
        dest.writeString(fund_account);
        dest.writeString(stock_account);
        dest.writeString(serial_no);
        dest.writeString(entrust_no);
        dest.writeString(stock_code);
        dest.writeString(stock_name);
        dest.writeString(entrust_bs);
        dest.writeString(entrust_limit);
        dest.writeString(business_price);
        dest.writeString(business_amount);
        dest.writeString(business_balance);
        dest.writeString(business_date);
        dest.writeString(business_time);
    }

    /**
     * Android uses this public static final CREATOR to rebuild instances and typed arrays when a
     * parcel is read, so it has to keep this exact name.
     */
    public static final Parcelable.Creator<HistoryTradeBean> CREATOR = new Parcelable.Creator<HistoryTradeBean>() {
        @Override
        public HistoryTradeBean createFromParcel(Parcel in) {
            return new HistoryTradeBean(in);
        }

        @Override
        public HistoryTradeBean[] newArray(int size) {
            return new HistoryTradeBean[size];
        }
    };

    public String getFund_account() {
        return fund_account;
    }

    public String getStock_account() {
        return stock_account;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public String getStock_code() {
        return stock_code;
    }

    public String getStock_name() {
        return stock_name;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public String getEntrust_limit() {
        return entrust_limit;
    }

    public String getBusiness_price() {
        return business_price;
    }

    public String getBusiness_amount() {
        return business_amount;
    }

    public String getBusiness_balance() {
        return business_balance;
    }

    public String getBusiness_date() {
        return business_date;
    }

    public String getBusiness_time() {
        return business_time;
    }
}
