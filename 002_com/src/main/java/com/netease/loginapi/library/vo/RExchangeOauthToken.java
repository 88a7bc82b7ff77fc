/*
 * Holds the response to an OAuth token exchange, with the code, message and encrypted result
 * filled from the retCode, retDesc and result keys. After decoding, onResponseDecoded decrypts the
 * result with the NEConfig key and parses it into an OauthToken, which vertify and getExposedData
 * use. An empty result aborts with an IO error, so the token stays null and vertify returns false.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.Verifiable;
import com.netease.loginapi.library.BaseResponse;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.util.json.SJson;

public class RExchangeOauthToken extends BaseResponse implements Verifiable, Exposed {
    @SerializedKey("retCode") private int resultCode;
    @SerializedKey("retDesc") private String msg;
    @SerializedKey("result") private String dataText;

    /**
     * Derived only in onResponseDecoded; transient keeps it out of serialization.
     */
    private transient OauthToken oauthToken;

    @Override
    public int getCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    public OauthToken getOauthToken() {
        return oauthToken;
    }

    @Override
    public void onResponseDecoded() throws URSException {
        if(TextUtils.isEmpty(dataText) ) throw URSException.ofIO(1023,"置换三方登录token信息失败");
        oauthToken = SJson.fromJson(com.netease.loginapi.util.CryptoUtils.decrypt(dataText,NEConfig.getKey()),OauthToken.class);
    }

    @Override
    public boolean vertify() {
        // Both checks are needed: the token can be null if decoding never ran or threw.
        return oauthToken != null && oauthToken.vertify();
    }

    @Override
    public Object getExposedData(boolean isInvokeByJs) {
        return oauthToken;
    }
}
