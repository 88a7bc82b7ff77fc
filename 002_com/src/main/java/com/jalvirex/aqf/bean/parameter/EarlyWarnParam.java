/*
 * Gathers the fields of one alert query as plain strings: alert type, stock code, market, alert
 * value, codeMarket and up_type. None has a default, so each is null until its setter runs.
 * codeMarket is set on its own and is not built from stockCode and market, so callers have to keep
 * the two consistent.
 */
package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：预警查询数据
 */

public class EarlyWarnParam extends BasicServiceParameter{
    private String warnType;//预警类型
    private String stockCode ;//股票代码
    private String market; //市场
    private String warnValue; //预警值
    private String codeMarket;//放在请求字段中
    private String up_type;//推送类型
    public String getWarnType() {
        return warnType;
    }

    public void setWarnType(String warnType) {
        this.warnType = warnType;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getWarnValue() {
        return warnValue;
    }

    public void setWarnValue(String warnValue) {
        this.warnValue = warnValue;
    }

    public String getCodeMarket() {
        return codeMarket;
    }

    public void setCodeMarket(String codeMarket) {
        this.codeMarket = codeMarket;
    }

    public String getUp_type() {
        return up_type;
    }

    public void setUp_type(String up_type) {
        this.up_type = up_type;
    }
}
