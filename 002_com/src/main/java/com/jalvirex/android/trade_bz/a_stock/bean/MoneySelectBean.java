/*
 * Holds seven strings parsed from JSON by their JsonKey names: available balance, asset balance,
 * market value, a stock account with its exchange type, and a stock code with its max amount. It
 * is Parcelable: writeToParcel writes BaseBean's part and then the fields, and CREATOR rebuilds an
 * instance through the Parcel constructor. LoginInfo reads the account and exchange-type pair, and
 * the buy path divides the available balance by a price.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * Funds of the account, or the linked amount of one stock.
 */
public class MoneySelectBean extends BaseBean {
    /**
     * Fields start as empty strings. enable_balance is passed to new BigDecimal in the buy-side
     * linkage, so it has to hold a number when used there.
     */
    @JsonKey("enable_balance")
    private String enable_balance = "";
    @JsonKey("exchange_type")
    private String exchange_type = "";
    @JsonKey("stock_account")
    private String stock_account = "";
    @JsonKey("stock_code")
    private String stock_code = "";
    @JsonKey("stock_max_amount")
    private String stock_max_amount = "";
    @JsonKey("asset_balance")
    private String asset_balance = "";
    @JsonKey("market_value")
    private String market_value = "";

    public MoneySelectBean() {
    }

    /**
     * Reads the seven strings in the same order as the field writes in writeToParcel; change both
     * lists together.
     */
    protected MoneySelectBean(Parcel in) {
        enable_balance = in.readString();
        exchange_type = in.readString();
        stock_account = in.readString();
        stock_code = in.readString();
        stock_max_amount = in.readString();
        asset_balance = in.readString();
        market_value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean's data goes into the parcel before the fields.
        super.writeToParcel(dest, flags);
        dest.writeString(enable_balance);
        dest.writeString(exchange_type);
        dest.writeString(stock_account);
        dest.writeString(stock_code);
        dest.writeString(stock_max_amount);
        dest.writeString(asset_balance);
        dest.writeString(market_value);
    }

    public static final Parcelable.Creator<MoneySelectBean> CREATOR = new Parcelable.Creator<MoneySelectBean>() {
        @Override
        public MoneySelectBean createFromParcel(Parcel in) {
            return new MoneySelectBean(in);
        }

        @Override
        public MoneySelectBean[] newArray(int size) {
            return new MoneySelectBean[size];
        }
    };

    public String getEnable_balance() {
        return enable_balance;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public String getStock_account() {
        return stock_account;
    }

    public String getStock_code() {
        return stock_code;
    }

    public String getStock_max_amount() {
        return stock_max_amount;
    }

    public String getAsset_balance() {
        return asset_balance;
    }

    public String getMarket_value() {
        return market_value;
    }
}
