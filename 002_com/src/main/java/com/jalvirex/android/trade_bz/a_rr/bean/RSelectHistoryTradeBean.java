/*
 * Holds one historical deal row: account numbers, the order number and side, the stock's name and
 * code, the deal's date and time, and its price, quantity and amount. Values arrive through the
 * @JsonKey fields and can be passed on as a Parcelable. writeToParcel and the Parcel constructor
 * must list the thirteen strings in the same order, and CREATOR is the hook Android uses to reach
 * that constructor. There are no setters, so a bean is not changed after it is built.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.a_stock.bean.BaseBean;
import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * One past deal of the credit account.
 */
public class RSelectHistoryTradeBean extends BaseBean {
    /**
     * Every field defaults to "", so getters return "" instead of null for any value that nothing
     * set.
     */
    @JsonKey("serial_no")
    private String serial_no = "";
    @JsonKey("fund_account")
    private String fund_account = "";
    @JsonKey("stock_account")
    private String stock_account = "";
    @JsonKey("entrust_no")
    private String entrust_no = "";
    @JsonKey("entrust_bs")
    private String entrust_bs = "";
    @JsonKey("entrust_type_name")
    private String entrust_type_name = "";
    @JsonKey("stock_name")
    private String stock_name = "";
    @JsonKey("stock_code")
    private String stock_code = "";
    @JsonKey("business_date")
    private String business_date = "";
    @JsonKey("business_time")
    private String business_time = "";
    @JsonKey("business_price")
    private String business_price = "";
    @JsonKey("business_amount")
    private String business_amount = "";
    @JsonKey("business_balance")
    private String business_balance = "";

    /**
     * Builds an empty bean with all thirteen fields at "".
     */
    public RSelectHistoryTradeBean() {
    }

    /**
     * Reads back in writeToParcel's order, serial_no first and business_balance last. stock_name
     * comes before stock_code on both sides, and swapping them on only one side would exchange
     * their values after a round trip.
     */
    protected RSelectHistoryTradeBean(Parcel in) {
        serial_no = in.readString();
        fund_account = in.readString();
        stock_account = in.readString();
        entrust_no = in.readString();
        entrust_bs = in.readString();
        entrust_type_name = in.readString();
        stock_name = in.readString();
        stock_code = in.readString();
        business_date = in.readString();
        business_time = in.readString();
        business_price = in.readString();
        business_amount = in.readString();
        business_balance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean writes its part before the thirteen strings of this class.
        super.writeToParcel(dest, flags);
        dest.writeString(serial_no);
        dest.writeString(fund_account);
        dest.writeString(stock_account);
        dest.writeString(entrust_no);
        dest.writeString(entrust_bs);
        dest.writeString(entrust_type_name);
        dest.writeString(stock_name);
        dest.writeString(stock_code);
        dest.writeString(business_date);
        dest.writeString(business_time);
        dest.writeString(business_price);
        dest.writeString(business_amount);
        dest.writeString(business_balance);
    }

    /**
     * Looked up through the Parcelable contract; createFromParcel delegates to the protected
     * constructor, and newArray only sizes an empty array for bulk reads.
     */
    public static final Parcelable.Creator<RSelectHistoryTradeBean> CREATOR = new Parcelable.Creator<RSelectHistoryTradeBean>() {
        @Override
        public RSelectHistoryTradeBean createFromParcel(Parcel in) {
            return new RSelectHistoryTradeBean(in);
        }

        @Override
        public RSelectHistoryTradeBean[] newArray(int size) {
            return new RSelectHistoryTradeBean[size];
        }
    };

    /**
     * Plain getters; each returns the stored string unchanged, "" included.
     */
    public String getSerial_no() {
        return serial_no;
    }

    public String getFund_account() {
        return fund_account;
    }

    public String getStock_account() {
        return stock_account;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public String getEntrust_type_name() {
        return entrust_type_name;
    }

    public String getStock_name() {
        return stock_name;
    }

    public String getStock_code() {
        return stock_code;
    }

    public String getBusiness_date() {
        return business_date;
    }

    public String getBusiness_time() {
        return business_time;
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
}
