/*
 * Turns order-book values into display output: colours, volume and price text, minute-of-day
 * strings and an optional cell bitmap. Negative numbers act as a "no data" marker: they map to
 * "--" (or to null in the bitmap helper), while zero is kept apart from them. Number formatting is
 * delegated to NumberUtils and time formatting to DateUtils.
 */
package com.jalvirex.aqf.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PankouUtil {

    /**
     * 比较两个数，设置颜色
     *
     * @param doubleRight 要比较的价（涨，平，跌）
     * @param doubleCenter 基准价
     * @return 返回设置的填充色
     */
    public static int getPriceColor(double doubleRight, double doubleCenter) {
        // The up and down colours come from QuotationConfigUtils strings; Color.parseColor throws
        // IllegalArgumentException if a string is not a valid colour.
        int color = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int color1 = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int color2 = Color.parseColor("#666666");

        // Above the base price gives the up colour, below it the down colour, and an exact match
        // gives grey #666666.
        return doubleRight > doubleCenter ? color : doubleRight < doubleCenter ? color1 : color2;

    }

    /**
     * 获取盘口的数量显示
     *
     * @param doubleVolume 成交量
     * @param str 赋值
     * @return 转换后的值
     */
    public static String getVolume(double doubleVolume, String str) {
        // A volume of zero falls through and returns the caller's str unchanged, so the caller
        // chooses the zero text.
        if (doubleVolume < 0) {
            str = "--";
        } else if (doubleVolume != 0) {
            // 10000 itself takes the plain branch and gives "10000"; 25000 gives "2.50万".
            if (doubleVolume > 10000) {
                str = NumberUtils.formatToChinese(String.valueOf(doubleVolume), 2, true);
            } else {
                str = NumberUtils.format(String.valueOf(doubleVolume), 0, true);
            }
        }
        return str;
    }

    /**
     * 获取买盘/卖盘的价格
     *
     * @param price 价格
     * @param priceScale 保留位数
     * @return 转换后的价格
     */
    public static String getPrice(double price, int priceScale) {
        // Zero gives a bare "0" with no decimals; other prices use the digit-code scale from
        // NumberUtils.format.
        return price < 0 ? "--" : (price == 0 ? "0" :
                NumberUtils.format(String.valueOf(price), priceScale));
    }

    /**
     * 由string类型的分钟数转换为"00:00"的形式
     *
     * @param time string类型的分钟
     * @return 转换后的时间，分钟数不大于0时为"--"
     */
    public static String getTime(String time) {
        String str;
        // Non-numeric text makes Integer.parseInt throw NumberFormatException, which is not caught
        // here.
        if (Integer.parseInt(time) <= 0) {
            str = "--";
        } else {
            str = DateUtils.getTimeByMinute(Integer.valueOf(time));
        }
        return str;
    }

    /**
     * 根据买价，买量获取当前应该显示买价为红色的图片还是买量为绿色的图片
     * 如果传进来的数据都小于0，说明为0 ，0.00等，返回null，在适配器中再将显示空
     */
    public static Bitmap getBitmapByPriceAndVolue(double bidPrice, double bidVolume, Bitmap backGroudColor) {
        // Returns null only when both values are negative; if either is zero or positive, the
        // given bitmap is returned.
        return (bidPrice < 0 && bidVolume < 0) ? null : backGroudColor;
    }
}
