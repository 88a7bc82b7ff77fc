/*
 * BigDecimal.valueOf uses each double's shortest decimal text, so sub(0.3, 0.1) returns 0.2 rather
 * than 0.19999999999999998. The exact result is then turned back into a double.
 */
package com.common.util;

import java.math.BigDecimal;

/**
 * Money sums without binary rounding errors (0.1 + 0.2 gives 0.3).
 */
public class ComputeNumberUtil {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}
