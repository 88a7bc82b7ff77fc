/*
 * Getter-only holder of openid, nickname and headimgurl; with no setters, the fields read as null
 * unless code writes them directly.
 */
package com.galmerex.android.service.serviceother.response;

import java.io.Serializable;

/**
 * 微信 sns/userinfo 的返回
 */
public class WeixinUserInfoResponse implements Serializable {

    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
