/*
 * Holds one order placed today: side, order type and state names, time, the stock's name and code,
 * the entrusted price and quantity, and the price and quantity dealt so far. Fields come from JSON
 * through @JsonKey or from a Parcel through CREATOR. writeToParcel and the Parcel constructor
 * share one fixed order for the ten strings. There are no setters.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.a_stock.bean.BaseBean;
import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * One order of today in the credit account.
 */
public class RSelectTodayEntrustBean extends BaseBean {
    /**
     * A default of "" means an unset value is returned as "" rather than null.
     */
    @JsonKey("entrust_bs")
    private String entrust_bs = "";
    @JsonKey("entrust_type_name")
    private String entrust_type_name = "";
    @JsonKey("entrust_state_name")
    private String entrust_state_name = "";
    @JsonKey("entrust_time")
    private String entrust_time = "";
    @JsonKey("stock_name")
    private String stock_name = "";
    @JsonKey("stock_code")
    private String stock_code = "";
    @JsonKey("entrust_price")
    private String entrust_price = "";
    @JsonKey("entrust_amount")
    private String entrust_amount = "";
    @JsonKey("business_price")
    private String business_price = "";
    @JsonKey("business_amount")
    private String business_amount = "";

    /**
     * Builds an empty bean with all ten fields at "".
     */
    public RSelectTodayEntrustBean() {
    }

    /**
     * Must mirror writeToParcel: entrust_bs first and business_amount last, with stock_name before
     * stock_code. Every slot is a string, so a mismatch swaps values without any exception.
     */
    protected RSelectTodayEntrustBean(Parcel in) {
        entrust_bs = in.readString();
        entrust_type_name = in.readString();
        entrust_state_name = in.readString();
        entrust_time = in.readString();
        stock_name = in.readString();
        stock_code = in.readString();
        entrust_price = in.readString();
        entrust_amount = in.readString();
        business_price = in.readString();
        business_amount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BaseBean part is written ahead of this class's ten strings.
        super.writeToParcel(dest, flags);
        dest.writeString(entrust_bs);
        dest.writeString(entrust_type_name);
        dest.writeString(entrust_state_name);
        dest.writeString(entrust_time);
        dest.writeString(stock_name);
        dest.writeString(stock_code);
        dest.writeString(entrust_price);
        dest.writeString(entrust_amount);
        dest.writeString(business_price);
        dest.writeString(business_amount);
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<RSelectTodayEntrustBean> CREATOR = new Parcelable.Creator<RSelectTodayEntrustBean>() {
        @Override
        public RSelectTodayEntrustBean createFromParcel(Parcel in) {
            return new RSelectTodayEntrustBean(in);
        }

        @Override
        public RSelectTodayEntrustBean[] newArray(int size) {
            return new RSelectTodayEntrustBean[size];
        }
    };

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public String getEntrust_type_name() {
        return entrust_type_name;
    }

    public String getEntrust_state_name() {
        return entrust_state_name;
    }

    public String getEntrust_time() {
        return entrust_time;
    }

    public String getStock_name() {
        return stock_name;
    }

    public String getStock_code() {
        return stock_code;
    }

    public String getEntrust_price() {
        return entrust_price;
    }

    public String getEntrust_amount() {
        return entrust_amount;
    }

    public String getBusiness_price() {
        return business_price;
    }

    public String getBusiness_amount() {
        return business_amount;
    }
}
