/*
 * Holds the linkage query result parsed through @JsonKey, plus a market field that no key fills.
 * Setters exist for exchange_type, stock_max_amount and market, so callers can fill in or correct
 * them after parsing.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import com.jalvirex.android.trade_bz.a_stock.bean.BaseBean;
import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * 信用交易联动查询(303000)的结果：股东账号、市场、代码和最大可委托数量
 */
public class RStockLinkBean extends BaseBean {
    @JsonKey("exchange_type")
    private String exchange_type = "";
    @JsonKey("stock_account")
    private String stock_account = "";
    @JsonKey("stock_code")
    private String stock_code = "";
    /**
     * RCollaterBuyOrSellFragment reads this for its max-amount label and passes it to
     * Long.parseLong for the amount shortcuts, so it should hold a whole number.
     */
    @JsonKey("stock_max_amount")
    private String stock_max_amount = "";
    private String market = "";

    public String getExchange_type() { return exchange_type; }
    public void setExchange_type(String exchange_type) { this.exchange_type = exchange_type; }
    public String getStock_account() { return stock_account; }
    public String getStock_code() { return stock_code; }
    public String getStock_max_amount() { return stock_max_amount; }
    public void setStock_max_amount(String stock_max_amount) { this.stock_max_amount = stock_max_amount; }
    public String getMarket() { return market; }
    public void setMarket(String market) { this.market = market; }
}
