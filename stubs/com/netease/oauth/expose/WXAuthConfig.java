// Stand-in for the NetEase URS oauth SDK (com.netease.oauth): the WeChat app id and secret.
package com.netease.oauth.expose;

public class WXAuthConfig extends AuthConfig {
    public WXAuthConfig(String appKey, String appSecret) {
        super(appKey, appSecret, "snsapi_userinfo");
    }

    @Override
    public AuthChannel getAuthChannel() {
        return AuthChannel.WEIXIN;
    }
}
