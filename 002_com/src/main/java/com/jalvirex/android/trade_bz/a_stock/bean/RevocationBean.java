/*
 * Holds one of today's orders as fourteen strings parsed from JSON by their JsonKey names, with
 * read-only getters. The today-entrust screen shows every row. The cancel screen keeps only rows
 * whose entrust_state is "2" and sends entrust_no back to cancel the order.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * 当日委托中的一笔（撤单、当日委托列表）
 */
public class RevocationBean extends BaseBean {
    /**
     * Every field defaults to "", so a key that was never assigned reads as an empty string, not
     * null.
     */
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
    @JsonKey("entrust_price")
    private String entrust_price = "";
    @JsonKey("entrust_amount")
    private String entrust_amount = "";
    @JsonKey("business_price")
    private String business_price = "";
    @JsonKey("business_amount")
    private String business_amount = "";
    /**
     * This is the code string that RevocationServicesImpl checks; entrust_state_name next to it is
     * separate text and plays no part in that filter.
     */
    @JsonKey("entrust_state")
    private String entrust_state = "";
    @JsonKey("entrust_state_name")
    private String entrust_state_name = "";
    @JsonKey("entrust_time")
    private String entrust_time = "";
    @JsonKey("entrust_date")
    private String entrust_date = "";
    @JsonKey("fund_account")
    private String fund_account = "";

    public String getEntrust_no() { return entrust_no; }
    public String getStock_code() { return stock_code; }
    public String getStock_name() { return stock_name; }
    public String getEntrust_bs() { return entrust_bs; }
    public String getEntrust_limit() { return entrust_limit; }
    public String getEntrust_price() { return entrust_price; }
    public String getEntrust_amount() { return entrust_amount; }
    public String getBusiness_price() { return business_price; }
    public String getBusiness_amount() { return business_amount; }
    public String getEntrust_state() { return entrust_state; }
    public String getEntrust_state_name() { return entrust_state_name; }
    public String getEntrust_time() { return entrust_time; }
    public String getEntrust_date() { return entrust_date; }
    public String getFund_account() { return fund_account; }
}
