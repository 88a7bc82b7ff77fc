/*
 * A lazily created singleton RSA-encrypts UTF-8 text with the public key held by TradeSocketHelper
 * and returns the result Base64-encoded without line breaks.
 */
package com.jalvirex.android.trade_bz.others.tools;

import android.util.Base64;

import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.thinkive.framework.util.RSAUtil;

/**
 * 密码加密：用交易服务器在连接认证时下发的RSA公钥加密，Base64编码
 */
public class EncryptManager {
    private static EncryptManager sInstance;

    public static synchronized EncryptManager getInstance() {
        if (sInstance == null) {
            sInstance = new EncryptManager();
        }
        return sInstance;
    }

    public String getRsaEncryptStr(String text) {
        try {
            byte[] encrypted = RSAUtil.encrypt(TradeSocketHelper.getInstance().getServerPublicKey(), text.getBytes("UTF-8"),
                    "RSA/ECB/PKCS1Padding");
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("交易连接未建立，无法加密", e);
        }
    }
}
