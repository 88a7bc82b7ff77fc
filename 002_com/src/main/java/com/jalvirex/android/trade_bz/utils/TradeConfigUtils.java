package com.jalvirex.android.trade_bz.utils;

/**
 * Text colours of the trade lists (buy, sell, neutral, price up and down).
 */
public class TradeConfigUtils {
    public static String sBuyTextColor = "#E84342";
    public static String sSaleTextColor = "#1199EE";
    public static String sGrayTextColor = "#999999";
    public static String sPriceUpColor = "#E84342";
    public static String sPriceDownColor = "#2EB82E";
}
