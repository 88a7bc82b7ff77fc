/*
 * A process-wide bit set guarded by the class lock. check(0) is always true, and removeFlag clears
 * only the given bits; for example, removing 4 from 65796 leaves 65792.
 */
package com.jalvirex.android.trade_bz.others.tools;

/**
 * 交易模块的登录状态位：普通交易已登录为 65796，信用交易已登录为 131588；check 要求掩码的每一位都已置上
 */
public class TradeFlags {
    private static int sFlags;

    public static synchronized boolean check(int mask) {
        return (sFlags & mask) == mask;
    }

    public static synchronized void addFlag(int mask) {
        sFlags |= mask;
    }

    public static synchronized void removeFlag(int mask) {
        sFlags &= ~mask;
    }
}
