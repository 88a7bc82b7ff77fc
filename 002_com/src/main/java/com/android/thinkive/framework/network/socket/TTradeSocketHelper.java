/*
 * Holds the single AES key for T_TRADE connections, stored by setAESKey and returned by getAESKey;
 * it is null until first set.
 */
package com.android.thinkive.framework.network.socket;

/**
 * TTrade连接经证书校验和随机数校验协商出的AES密钥
 */
public class TTradeSocketHelper {
    private static TTradeSocketHelper sInstance;
    private String mAESKey;

    public static synchronized TTradeSocketHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TTradeSocketHelper();
        }
        return sInstance;
    }

    public void setAESKey(String aesKey) {
        mAESKey = aesKey;
    }

    public String getAESKey() {
        return mAESKey;
    }
}
