package com.jalvirex.android.trade_bz.others.constants;

/**
 * 交易模块的常量与状态
 */
public class Constants {
    /** 主页面（TKMainActivity）是否打开着 */
    public static boolean TKMAINALIVE = false;
}
