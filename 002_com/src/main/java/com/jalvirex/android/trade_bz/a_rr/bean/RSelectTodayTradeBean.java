/*
 * Holds one deal made today: side, order type name, deal time, the stock's name and code, and the
 * dealt price, quantity and amount. The eight strings are filled from JSON through @JsonKey, or
 * rebuilt from a Parcel by the protected constructor that CREATOR calls, which reads them in
 * writeToParcel's order.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.a_stock.bean.BaseBean;
import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * One deal of today in the credit account.
 */
public class RSelectTodayTradeBean extends BaseBean {
    /**
     * All fields start as "", so getters return "" rather than null.
     */
    @JsonKey("entrust_bs")
    private String entrust_bs = "";
    @JsonKey("entrust_type_name")
    private String entrust_type_name = "";
    @JsonKey("business_time")
    private String business_time = "";
    @JsonKey("stock_name")
    private String stock_name = "";
    @JsonKey("stock_code")
    private String stock_code = "";
    @JsonKey("business_price")
    private String business_price = "";
    @JsonKey("business_amount")
    private String business_amount = "";
    @JsonKey("business_balance")
    private String business_balance = "";

    /**
     * Builds an empty bean with every field at "".
     */
    public RSelectTodayTradeBean() {
    }

    /**
     * Reads entrust_bs, entrust_type_name, business_time, stock_name, stock_code, business_price,
     * business_amount and business_balance, the exact order writeToParcel uses; keep both lists in
     * step when adding a field.
     */
    protected RSelectTodayTradeBean(Parcel in) {
        entrust_bs = in.readString();
        entrust_type_name = in.readString();
        business_time = in.readString();
        stock_name = in.readString();
        stock_code = in.readString();
        business_price = in.readString();
        business_amount = in.readString();
        business_balance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean writes first, and the eight strings follow.
        super.writeToParcel(dest, flags);
        dest.writeString(entrust_bs);
        dest.writeString(entrust_type_name);
        dest.writeString(business_time);
        dest.writeString(stock_name);
        dest.writeString(stock_code);
        dest.writeString(business_price);
        dest.writeString(business_amount);
        dest.writeString(business_balance);
    }

    /**
     * The Parcelable contract looks up this CREATOR to make beans and arrays from a Parcel.
     */
    public static final Parcelable.Creator<RSelectTodayTradeBean> CREATOR = new Parcelable.Creator<RSelectTodayTradeBean>() {
        @Override
        public RSelectTodayTradeBean createFromParcel(Parcel in) {
            return new RSelectTodayTradeBean(in);
        }

        @Override
        public RSelectTodayTradeBean[] newArray(int size) {
            return new RSelectTodayTradeBean[size];
        }
    };

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public String getEntrust_type_name() {
        return entrust_type_name;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public String getStock_name() {
        return stock_name;
    }

    public String getStock_code() {
        return stock_code;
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
