/*
 * Holds the single AES key for TK connections; TKSocketPacketHandler reads it to decrypt replies,
 * and it is null until setAESKey runs.
 */
package com.android.thinkive.framework.network.socket;

/**
 * TK连接经证书校验和随机数校验协商出的AES密钥
 */
public class TKSocketHelper {
    private static TKSocketHelper sInstance;
    private String mAESKey;

    public static synchronized TKSocketHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TKSocketHelper();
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
