package com.jalvirex.aqf.constants;

/**
 * Column names of table t_history in OptionalShareDBHelper; ID is "id", without the underscore the
 * other tables use.
 */
public interface HistoryDBCol {

    String ID = "id"; //_id  主键 自增1开始
    String STOCK_NAME = "_stock_name"; //字段_name bn  股票名称
    String STOCK_MARKET = "_stock_market"; //字段_market  产品市场
    String STOCK_CODE = "_stock_code"; //字段_code  股票代码
    String STOCK_TYPE = "_stock_type"; //字段_type  股票或基金
}
