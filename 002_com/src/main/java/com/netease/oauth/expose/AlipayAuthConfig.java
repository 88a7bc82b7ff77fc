/*
 * Alipay login settings: a private key, a pid and a target id on top of the key, secret and scope
 * kept by AuthConfig. The Alipay app id is stored as the parent's app key and read back through
 * getAppId. The non-deprecated constructor passes "" as the public key and fixes the scope to
 * "kuaijie". The deprecated ones also take a public key and, optionally, a scope.
 */
package com.netease.oauth.expose;

public class AlipayAuthConfig extends AuthConfig {

    public static final String DEFAULT_SCOPE = "kuaijie";

    private String pid;
    private final String alipayPrivateClientKey;
    private String targetId;

    @Deprecated
    public AlipayAuthConfig(String alipayAppId, String alipayPublicClientKey, String alipayPrivateClientKey, String pid, String targetId, String scope) {
        super(alipayAppId, alipayPublicClientKey, scope);
        this.pid = pid;
        this.alipayPrivateClientKey = alipayPrivateClientKey;
        this.targetId = targetId;
    }

    public AlipayAuthConfig(String alipayAppId, String alipayPrivateClientKey, String pid, String targetId) {
        super(alipayAppId, "", DEFAULT_SCOPE);
        this.pid = pid;
        this.alipayPrivateClientKey = alipayPrivateClientKey;
        this.targetId = targetId;
    }

    @Deprecated
    public AlipayAuthConfig(String alipayAppId, String alipayPublicClientKey, String alipayPrivateClientKey, String pid, String targetId) {
        // Delegates to the six-argument form with the default scope "kuaijie".
        this(alipayAppId, alipayPublicClientKey, alipayPrivateClientKey, pid, targetId, DEFAULT_SCOPE);
    }

    public String getPid() {
        return pid;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getAlipayPrivateClientKey() {
        return alipayPrivateClientKey;
    }

    public String getAppId() {
        return getAppKey();
    }

    @Override
    public AuthConfig.AuthChannel getAuthChannel(){
        return AuthChannel.ALIPAY;
    }

}
