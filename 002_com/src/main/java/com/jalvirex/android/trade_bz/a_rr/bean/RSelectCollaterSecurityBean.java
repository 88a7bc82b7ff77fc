/*
 * Carries one security row, filled from JSON through the @JsonKey fields and able to travel
 * between components as a Parcelable. writeToParcel lets BaseBean write first and then writes the
 * seven strings; the Parcel constructor, reached through CREATOR, reads the seven strings back in
 * that same order. There are no setters, so a bean's values come only from parsing or unparceling.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.a_stock.bean.BaseBean;
import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * One security of the credit account's collateral or target lists.
 */
public class RSelectCollaterSecurityBean extends BaseBean {
    @JsonKey("stock_code")
    private String stock_code = "";
    @JsonKey("stock_name")
    private String stock_name = "";
    @JsonKey("exchange_type")
    private String exchange_type = "";
    @JsonKey("exchange_type_name")
    private String exchange_type_name = "";
    @JsonKey("assure_ratio")
    private String assure_ratio = "";
    @JsonKey("bail_ratio")
    private String bail_ratio = "";
    @JsonKey("enable_amount")
    private String enable_amount = "";

    /**
     * Builds an empty bean; every field keeps its "" default.
     */
    public RSelectCollaterSecurityBean() {
    }

    /**
     * Reads fields strictly in the writeString order of writeToParcel, stock_code first and
     * enable_amount last; moving a line on either side shifts every later value into the wrong
     * field.
     */
    protected RSelectCollaterSecurityBean(Parcel in) {
        stock_code = in.readString();
        stock_name = in.readString();
        exchange_type = in.readString();
        exchange_type_name = in.readString();
        assure_ratio = in.readString();
        bail_ratio = in.readString();
        enable_amount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(stock_code);
        dest.writeString(stock_name);
        dest.writeString(exchange_type);
        dest.writeString(exchange_type_name);
        dest.writeString(assure_ratio);
        dest.writeString(bail_ratio);
        dest.writeString(enable_amount);
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild single beans and bean
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<RSelectCollaterSecurityBean> CREATOR = new Parcelable.Creator<RSelectCollaterSecurityBean>() {
        @Override
        public RSelectCollaterSecurityBean createFromParcel(Parcel in) {
            return new RSelectCollaterSecurityBean(in);
        }

        @Override
        public RSelectCollaterSecurityBean[] newArray(int size) {
            return new RSelectCollaterSecurityBean[size];
        }
    };

    public String getStock_code() {
        return stock_code;
    }

    public String getStock_name() {
        return stock_name;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public String getExchange_type_name() {
        return exchange_type_name;
    }

    public String getAssure_ratio() {
        return assure_ratio;
    }

    public String getBail_ratio() {
        return bail_ratio;
    }

    public String getEnable_amount() {
        return enable_amount;
    }
}
