/*
 * Mutable quote holder for one security, with a getter and setter per field. Other screens read
 * it: SearchStocksAdapter shows the code and name, and RCreditSaleFragment sends the code,
 * exchange type and market in its linkage request.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

/**
 * 一只证券的行情：代码、名称、市场(SH/SZ)、交易市场类别、停牌标志(1停牌 2交易)、现价、涨停价、跌停价
 */
public class CodeTableBean extends BaseBean {
    /**
     * Every field starts as an empty string, so a fresh bean returns blanks rather than null until
     * a setter stores another value.
     */
    private String code = "";
    private String name = "";
    private String market = "";
    private String exchange_type = "";
    private String issuspend = "";
    /**
     * Prices are kept as strings and are not parsed here.
     */
    private String now = "";
    private String upLimit = "";
    private String downLimit = "";

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMarket() { return market; }
    public void setMarket(String market) { this.market = market; }
    public String getExchange_type() { return exchange_type; }
    public void setExchange_type(String exchange_type) { this.exchange_type = exchange_type; }
    public String getIssuspend() { return issuspend; }
    public void setIssuspend(String issuspend) { this.issuspend = issuspend; }
    public String getNow() { return now; }
    public void setNow(String now) { this.now = now; }
    public String getUpLimit() { return upLimit; }
    public void setUpLimit(String upLimit) { this.upLimit = upLimit; }
    public String getDownLimit() { return downLimit; }
    public void setDownLimit(String downLimit) { this.downLimit = downLimit; }
}
