/*
 * Does BigDecimal arithmetic on the doubles' decimal text and converts back to double, so
 * multiply(1.1, 3) gives 3.3 instead of 3.3000000000000003.
 */
package com.common.util;

import java.math.BigDecimal;

/**
 * 金额运算, 用 BigDecimal 避免浮点误差
 */
public class MoneyMath {

    /** 减 */
    public static double subtract(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** 乘 */
    public static double multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }
}
