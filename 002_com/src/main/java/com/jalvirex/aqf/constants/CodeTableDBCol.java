/*
 * Column-name strings for the stock code table, each with a leading underscore.
 */
package com.jalvirex.aqf.constants;

public interface CodeTableDBCol {
    String STOCK_MARKET = "_market_code";
    String STOCK_NAME = "_stock_name";
    String STOCK_CODE = "_stock_code";
    String STOCK_TYPE = "_type";
    String UPDATE_DATE = "_update_date";
    String STOCK_ABBREVIATION = "_abbreviation";
}
