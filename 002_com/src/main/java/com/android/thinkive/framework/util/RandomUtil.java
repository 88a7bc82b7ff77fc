/*
 * Picks random indexes from one shared Random.
 */
package com.android.thinkive.framework.util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /** [0, bound) 之间的随机下标 */
    public static int getRandom(int bound) {
        // bound must be positive, or nextInt throws IllegalArgumentException.
        return RANDOM.nextInt(bound);
    }
}
