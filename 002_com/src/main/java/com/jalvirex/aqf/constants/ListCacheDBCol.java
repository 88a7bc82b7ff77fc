package com.jalvirex.aqf.constants;

/**
 * 列表缓存数据库
 */
public interface ListCacheDBCol {
    /**
     * 主键 自增1开始
     */
    public static final String ID = "_id";
    /**
     * 字段_name bn 名称
     */
    public static final String STOCK_NAME = "_name";
    /**
     * 字段_code bn 代码
     */
    public static final String STOCK_CODE = "_code";
    /**
     * 字段_market  产品市场
     */
    public static final String STOCK_MARKET = "_market";
    /**
     * 字段_type 类型（扩展）
     */
    public static final String STOCK_TYPE = "_type";

    /**
     * 字段_市场涨跌家数
     */
    public static final String STOCK_CACHE_COL_1 = "_cache1";

    /**
     * 字段_逮赚
     */
    public static final String STOCK_CACHE_COL_2 = "_cache2";

    /**
     * 字段_逮跌 预留
     */
    public static final String STOCK_CACHE_COL_3 = "_cache3";

    /**
     * cache
     */
    public static final String STOCK_CACHE_COL_4 = "_cache4";
    /**
     * 选择股票类型 如 A B 创新
     */
    public static final String SELECT_TYPE = "_selecttype";
    /**
     * 获取网络数据市场序号 顺序
     */
    public static final String GROUP_INDEX = "_groupindex";

    /**
     * 数据缓存导数据库表中 业务日期
     */
    public static final String UPDATE_DATE = "_updatedate";
    /**
     * 数据缓存导数据库表中 业务时间
     */
    public static final String UPDATE_TIME = "_updatetime";

}
