// Stand-in for the Weibo SDK (com.sina.weibo.sdk): an access token.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String token;
    private final long expiresTime;

    public Oauth2AccessToken(String token, long expiresTime) {
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public String getToken() { return token; }

    public boolean isSessionValid() {
        return token != null && System.currentTimeMillis() < expiresTime;
    }
}
