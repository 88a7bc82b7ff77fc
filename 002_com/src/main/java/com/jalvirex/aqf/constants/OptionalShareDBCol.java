package com.jalvirex.aqf.constants;

/**
 * Column names of table t_optional in OptionalShareDBHelper; each value must match a column in
 * CREATE_OPTIONAL_DB.
 */
public interface OptionalShareDBCol {

    String ID = "_id"; //_id  主键 自增1开始
    String STOCK_NAME = "_stock_name"; //字段_name bn  股票名称
    String STOCK_MARKET = "_stock_market"; //字段_market  产品市场
    String STOCK_CODE = "_stock_code"; //字段_code  股票代码
    String STOCK_NOW = "_stock_now"; //字段_now String  最新
    String STOCK_CHANGE_RATIO = "_stock_change_ratio"; //字段_range String  涨跌幅
    String STOCK_CHANGE_VALUE = "_stock_change_value"; //字段_chg String  涨跌
    String STOCK_TYPE = "_stock_type"; //字段_type String  类型（股票或基金）
    String STOCK_OPEN = "_stock_open"; //字段_open String  开盘价格
    /**
     * Stored as integer and used for ordering rows only, not as a displayed value.
     */
    String STOCK_SORT = "_stock_sort";// 只为排序用
    String STOCK_CLICKED_COUNT = "_stock_clicked_count";// clicked_count
    
    String STOCK_TOTAL_VALUE = "_stock_total_value";// volume
    
    String STOCK_SUSPEND = "_stock_suspend";
    /**
     * Holds the owning user id as text, so one table can hold several users' lists.
     */
    String USER_ID = "_user_id"; 
    
    

}
