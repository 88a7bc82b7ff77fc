/*
 * Classifies securities from string type codes and from market names. Each type predicate rejects
 * null or empty input, requires digits through isNumeric, converts with type2int and compares
 * against a fixed set of codes. A leading minus sign is accepted only by isGGT, isNDO and
 * isNeedShowInfo. getStockInfoType maps an int code to one of the INT_ category constants.
 */
package com.jalvirex.aqf.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StockTypeUtils {
    private final static String TAG = "zk_StockTypeUtils_";

    /**
     * 根据市场判断是否是港股
     *
     * @param market
     * @return
     */
    public static boolean isHKByMarket(String market) {
        // Matches five market codes ignoring case; null or "" gives false.
        if (!VerifyUtils.isEmptyStr(market)
                && ("GEM".equalsIgnoreCase(market)
                || "NASD".equalsIgnoreCase(market)
                || "MAIN".equalsIgnoreCase(market)
                || "ETS".equalsIgnoreCase(market) || "HKIX"//港股指数
                .equalsIgnoreCase(market))) {
            return true;
        }
        return false;
    }

    public static boolean isGGT(String type) {
        boolean isGGF = false;
        // A leading minus sign is skipped before the digit check, so "-2" can reach this
        // comparison.
        if (!VerifyUtils.isEmptyStr(type) && isNumeric(type.startsWith("-") ? type.substring(1) : type)) {
            int stockType = type2int(type);
            if (-2 == stockType) {//港股通
                isGGF = true;
            }
        }
        return isGGF;
    }

    /**
     * @param type
     * @return 是否是债券
     */
    public static boolean isbond(String type) {
        boolean isKzz = false;
        // No minus sign is stripped here, so a negative type such as "-2" fails isNumeric and
        // returns false.
        if (!VerifyUtils.isEmptyStr(type) && isNumeric(type)) {
            int stockType = type2int(type);
            // This set includes 5, 13 and 16, which getStockInfoType does not place in INT_BOUND;
            // it maps those codes to INT_AB.
            if (5 == stockType
                    || 14 == stockType
                    || 6 == stockType
                    || 26 == stockType
                    || 25 == stockType
                    || 27 == stockType
                    || 30 == stockType
                    || 22 == stockType
                    || 21 == stockType
                    || 23 == stockType
                    || 24 == stockType
                    || 13 == stockType
                    || 16 == stockType) {
                isKzz = true;
            }
        }
        return isKzz;
    }

    /**
     * 是否是基金
     *
     * @param type
     * @return
     */
    public static boolean isfound(String type) {
        boolean isfound = false;
        if (!VerifyUtils.isEmptyStr(type) && isNumeric(type)) {
            int stockType = type2int(type);
            // These six codes are the same ones getStockInfoType maps to INT_FUND.
            if (3 == stockType
                    || 4 == stockType
                    || 11 == stockType
                    || 12 == stockType
                    || 19 == stockType
                    || 20 == stockType) {
                isfound = true;
            }
        }
        return isfound;
    }

    public static boolean isNDO(String type) {
        boolean isfound = false;
        // As with isGGT, a leading minus sign is skipped before the digit check, so "-3" can match.
        if (!VerifyUtils.isEmptyStr(type) && isNumeric(type.startsWith("-") ? type.substring(1) : type)) {
            int stockType = type2int(type);
            if (stockType == 60
                    || stockType == -3
                    || stockType == 61) {
                isfound = true;
            }
        }
        return isfound;
    }

    public static boolean isQH(String type) {
        boolean isfound = false;
        if (!VerifyUtils.isEmptyStr(type) && isNumeric(type)) {
            int stockType = type2int(type);
            // These four codes are the same ones getStockInfoType maps to INT_FUTURES.
            if (stockType == 69 || stockType == 68 || stockType == 67 || stockType == 70) {
                isfound = true;
            }
        }
        return isfound;
    }

    public static boolean isIndex(String type) {
        boolean isfound = false;
        if (!VerifyUtils.isEmptyStr(type) && isNumeric(type)) {
            int stockType = type2int(type);
            // These two codes are the same ones getStockInfoType maps to INT_INDEX.
            if (7 == stockType || 15 == stockType) {
                isfound = true;
            }
        }
        return isfound;
    }

    public static boolean isNumeric(String str) {
        // The pattern allows zero or more ASCII digits and matches() requires the whole string to
        // fit. So "" and "12" pass, while "+1", "1.5" and " 1" fail; callers check for empty input
        // first.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 将字符串转换成int
     *
     * @param s
     * @return
     */
    public static int type2int(String s) {
        // 9 is the result for null, empty or unparsable input. A digit string beyond int range,
        // such as "99999999999", passes isNumeric but throws here, so it is treated as code 9,
        // which isNeedShowInfo accepts.
        int ret = 9;
        if (!TextUtils.isEmpty(s)) {
            try {
                ret = Integer.parseInt(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Category codes returned by getStockInfoType.
     */
    public static final int INT_BOUND = 1;//债券
    public static final int INT_FUND = 2;//基金
    public static final int INT_INDEX = 3;//指数
    public static final int INT_GGT = 4;//港股通
    public static final int INT_AB = 5;//AB

    public static final int INT_HK_INDEX = 6;//港股指数
    public static final int INT_HK = 7;//港股

    public static final int INT_FUTURES = 8;

    /**
     * 是否需要显示最新动态
     *
     * @param type
     * @return
     */
    public static boolean isNeedShowInfo(String type) {
        boolean isShowInfo = false;

        // As with isGGT, a leading minus sign is skipped before the digit check, so "-2" can match.
        if (!VerifyUtils.isEmptyStr(type) && isNumeric(type.startsWith("-") ? type.substring(1) : type)) {
            int stockType = type2int(type);
            switch (stockType) {
                case 0:
                case 1:
                case 2:
                case 9:
                case 10:
                case 18:
                case -2://港股通
                    isShowInfo = true;
                    break;
            }
        }

        return isShowInfo;
    }

    public static int getStockInfoType(int stockType) {
        // Every branch of the switch assigns infoType, so this initial value is never returned;
        // unlisted codes such as 5 or -3 fall to INT_AB.
        int infoType = INT_FUTURES;
        switch (stockType) {
            case 3:
            case 4:
            case 11:
            case 12:
            case 19:
            case 20:
                infoType = INT_FUND;
                break;
            case 6:
            case 14:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 30:
                infoType = INT_BOUND;
                break;
            case -2://港股通
                infoType = INT_GGT;
                break;
            case 7:
            case 15:
                infoType = INT_INDEX;
                break;
            case 67:
            case 68:
            case 69:
            case 70:
                infoType = INT_FUTURES;
                break;
            default:
                infoType = INT_AB;
                break;
        }
        return infoType;
    }


}
