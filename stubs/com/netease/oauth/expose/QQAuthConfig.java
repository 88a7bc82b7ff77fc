// Stand-in for the NetEase URS oauth SDK (com.netease.oauth): the QQ app key and scope.
package com.netease.oauth.expose;

public class QQAuthConfig extends AuthConfig {
    public QQAuthConfig(String appKey, String scope) {
        super(appKey, null, scope);
    }

    @Override
    public AuthChannel getAuthChannel() {
        return AuthChannel.QQ;
    }
}
