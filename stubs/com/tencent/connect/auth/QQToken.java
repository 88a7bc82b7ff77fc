// Stand-in for the QQ connect SDK (com.tencent.connect): the session token.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTime;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() { return appId; }
    public String getAccessToken() { return accessToken; }
    public String getOpenId() { return openId; }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String id) {
        openId = id;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expireTime;
    }
}
