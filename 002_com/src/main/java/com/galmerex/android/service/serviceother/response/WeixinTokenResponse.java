/*
 * Exposes access_token and openid through getters only; with no setters or constructor, the fields
 * are null unless code writes them directly.
 */
package com.galmerex.android.service.serviceother.response;

import java.io.Serializable;

/**
 * 微信 sns/oauth2/access_token 的返回
 */
public class WeixinTokenResponse implements Serializable {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
