/*
 * Alipay settings built like AlipayAuthConfig's four-argument form, but reporting the ALIPAY_V2
 * channel, code 103.
 */
package com.netease.oauth.expose;

public class AlipayV2AuthConfig extends AlipayAuthConfig {

    public AlipayV2AuthConfig(String alipayAppId, String alipayPrivateClientKey, String pid, String targetId) {
        super(alipayAppId, alipayPrivateClientKey, pid, targetId);
    }

    @Override
    public AuthChannel getAuthChannel() {
        return AuthChannel.ALIPAY_V2;
    }

}
