/*
 * Integer codes for market and security categories, grouped by comment into A shares, funds,
 * indexes, warrants, bonds, futures, alert lists, boards and a few special listings. Every value
 * in the interface is distinct, so a code maps back to exactly one constant and can serve as a
 * switch label without clashes. A new category must take an integer not already used here.
 */
package com.jalvirex.aqf.constants;

/**
 * Shenzhen and Shanghai categories mirror each other in 0 to 16: Shenzhen A is 0 and Shanghai A is
 * 9 (+9), Shenzhen B is 1 and Shanghai B is 10 (+9). From open-end funds onward the gap is 8:
 * open-end funds 3 and 11, closed-end funds 4 and 12, warrants 5 and 13, bonds 6 and 14, indexes 7
 * and 15, others 8 and 16. Shenzhen alone keeps an extra slot at 2 for the mid-small board. Later
 * codes (17 and up) have no such pairing.
 */
public interface StockType {
    //=================================A股================================================//
    // 上证A
    public static final int SH_A = 9;
    // 上证B
    public static final int SH_B = 10;
    // 深圳A
    public static final int SZ_A = 0;
    // 深圳B
    public static final int SZ_B = 1;
    
    //三板A
    public static final int THREE_BOARD_MARKET = 17;
    
    //中小板
    public static final int  MIDDLE_SMALL_BOARD_MARKET = 2;
    
    //创业板
    public static final int  SECOND_BOARD_MARKET = 18;

    //=================================基金================================================//
    // 上证封闭基金
    public static final int SH_CLOSE_END_FUNDS = 12;
    // 上证开放基金
    public static final int SH_OPEN_END_FUNDS = 11;
    // 上证ETF基金
    public static final int SH_TRANSACTIONAL_FUNDS = 20;
    // 深圳封闭基金
    public static final int SZ_CLOSE_END_FUNDS = 4;
    // 深圳开放基金
    public static final int SZ_OPEN_END_FUNDS = 3;
    // 深圳LOF基金
    public static final int SZ_LOF_FUNDS = 19;


    //=================================指数================================================//
    // 上证指数
    public static final int SH_INDEX = 15;
    // 深圳指数
    public static final int SZ_INDEX = 7;

    //=================================权证================================================//
    // 上证权证
    public static final int SH_SHARE_WARRANT = 13;
    // 深圳权证
    public static final int SZ_SHARE_WARRANT = 5;

    //=================================债券================================================//
    // 上证债券
    public static final int SH_BOND = 14;
    // 深圳债券
    public static final int SZ_BOND = 6;
    // 上证国债
    public static final int SH_NATIONAL_DEBT = 25;
    // 深圳国债
    public static final int SZ_NATIONAL_DEBT = 21;
    // 上证企业债
    public static final int SH_BUSINESS_DEBT = 26;
    // 深圳企业债
    public static final int SZ_BUSINESS_DEBT = 22;
    // 上证可转换债券
    public static final int SH_CONVERTIBLE_DEBT = 27;
    // 上证回购
    public static final int SH_BUY_BACK = 30;
    // 深圳可转换债券
    public static final int SZ_CONVERTIBLE_DEBT = 23;
    // 深圳回购
    public static final int SZ_BUY_BACK = 24;

    //=================================期货================================================//
    // 中金所
    public static final int FUTURES_ZJS = 67;
    // 上期所
    public static final int FUTURES_SH = 68;
    // 大连商品交易所
    public static final int FUTURES_DL = 69;
    // 郑州商品交易所
    public static final int FUTURES_ZZ = 70;

    //=================================提醒服务================================//
    //上交所警示板
    public static final int SH_ALERT = 66;
    //上海摘牌证券
    public static final int SH_DELISTING = 65;
    //深圳摘牌证券
    public static final int SZ_DELISTING = 64;
    
    //其他
    public static final int SH_OTHERS = 16;
    /**
     * Catch-all codes, one per exchange: Shanghai 16, Shenzhen 8, each the last of its exchange's
     * run.
     */
    public static final int SZ_OTHERS = 8;
    //板块
    public static final int NDO_TARGET_STOCK = 60;
    /**
     * NDO_TARGET_STOCK (60) and NDO_TARGET_ETF (61) sit below the alert and delisting codes 64 to
     * 66.
     */
    public static final int NDO_TARGET_ETF = 61;
    
    //港股通
    public static final int GGT_STOCK = -2;
    //新股日历
    public static final int NEW_STOCK_CALENDAR = -1;
    
  //合约
    public static final int NDO_CONTRACT = -3;
	
	
  
}
