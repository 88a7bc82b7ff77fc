/*
 * Formats amounts and terms as short Chinese text.
 */
package unnamed;

import com.common.util.NumberUtil;

public class MoneyFormat {

    /**
     * 格式化钱
     * @param count 钱
     * @return 返回钱的描述
     */
    public static String formatMoney(double count) {
        String showMoney = "";
        if (count < 1000) {
            // 小于1000，显示xx元，去除小数部分
            showMoney = String.valueOf((long)count) + "元";
        } else if (count < 10000) {
            // 1000 ~ 10000，显示xx千
            showMoney = NumberUtil.getDisplayNumberFractionMax2(count / 1000) + "千";
        } else {
            // Example: 25000 passes 2.5 to NumberUtil and appends "万"; in the branch above, 1500
            // passes 1.5.
            showMoney = NumberUtil.getDisplayNumberFractionMax2(count / 10000) + "万";
        }
        return showMoney;
    }

    /**
     * 获取天数/月数描述
     * @param days 总天数
     * @return 返回描述
     */
    public static String formatDays(int days) {
        String ret;
        if (days <= 27) {
            ret = days + "天";
        } else {
            // Adding 15 rounds to the nearest 30-day month: 28 gives 1 month, 45 gives 2.
            ret =  (days + 15 )/30 + "个月";
        }
        return ret;
    }
}
