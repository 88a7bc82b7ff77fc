/*
 * Serializable holder for the three string values a login returns: an id, a token and a phone
 * number. Each field starts null and changes only through its setter, and each getter returns the
 * stored reference as is, with no checking or copying.
 */
package com.bratenor.android.login.model.auto.data;

import java.io.Serializable;

/**
 * 登录对象
 */
public class ECLoginData implements Serializable {

    /**
     * 返回用户登录id
     */
    private String loginId;
    /**
     * 返回用户登录token
     */
    private String loginToken;
    /**
     * 返回用户登录手机号码
     */
    private String phone;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * 返回用户登录id
     */
    public String getLoginId() {
        return this.loginId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    /**
     * 返回用户登录token
     */
    public String getLoginToken() {
        return this.loginToken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 返回用户登录手机号码
     */
    public String getPhone() {
        return this.phone;
    }

}
