/*
 * Serializable holder for a registration result: the same login id, token and phone as the login
 * data, plus a product rule code. Every field starts null, is set only through its setter and is
 * returned as stored; nothing validates, trims or copies the values.
 */
package com.bratenor.android.login.model.auto.data;

import java.io.Serializable;

/**
 * 注册对象
 */
public class ECRegisterData implements Serializable {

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
    /**
     * 返回用户注册产品的规则编码
     */
    private String productCode;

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

    /**
     * The code is stored exactly as given, so null or an empty string is accepted here.
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * 返回用户注册产品的规则编码
     */
    public String getProductCode() {
        return this.productCode;
    }

}
