/*
 * Holds one holding row parsed from JSON by the JsonKey names. The buy/sell service matches
 * stock_code against the chosen code and takes enable_amount as the quantity that can be sold.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * 持仓中的一只证券
 */
public class MyStoreStockBean extends BaseBean {
    /**
     * All six fields start as "", so the getters return "" until a value is assigned.
     */
    @JsonKey("stock_code")
    private String stock_code = "";
    @JsonKey("stock_name")
    private String stock_name = "";
    @JsonKey("current_amount")
    private String current_amount = "";
    @JsonKey("enable_amount")
    private String enable_amount = "";
    @JsonKey("last_price")
    private String last_price = "";
    @JsonKey("market_value")
    private String market_value = "";

    public String getStock_code() { return stock_code; }
    public String getStock_name() { return stock_name; }
    public String getCurrent_amount() { return current_amount; }
    public String getEnable_amount() { return enable_amount; }
    public String getLast_price() { return last_price; }
    public String getMarket_value() { return market_value; }
}
