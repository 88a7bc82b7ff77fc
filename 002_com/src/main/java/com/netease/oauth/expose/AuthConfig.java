/*
 * Base for third-party login settings. It keeps an app key, a secret and a scope, all settable
 * after construction, and leaves the channel to each subclass. The nested AuthChannel enum pairs
 * each channel with a numeric code and maps a code back to its channel. Codes are distinct, so a
 * lookup matches at most one constant.
 */
package com.netease.oauth.expose;

import java.lang.reflect.Field;

/**
 * 三方登录鉴权信息配置
 */
public abstract class AuthConfig {

    /**
     * 微信、QQ、支付宝appkey
     */
    private String appKey;

    /**
     * QQ、支付宝appSecrect
     */
    private String appSecrect;

    /**
     * 支付宝 授权业务
     */
    private String scope;

    /**
     * 初始化微信、QQ、支付宝鉴权信息
     * @param appKey  微信、QQ、支付宝appkey
     * @param appSecrect  QQ、支付宝appSecrect
     * @param scope 支付宝 授权业务
     */
    public AuthConfig(String appKey, String appSecrect, String scope) {
        this.appKey = appKey;
        this.appSecrect = appSecrect;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecrect() {
        return appSecrect;
    }

    public void setAppSecrect(String appSecrect) {
        this.appSecrect = appSecrect;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }

    public abstract AuthChannel getAuthChannel();

    public enum AuthChannel{
        //未知渠道
        UNKNOWN(-1),
        /**
         * 微信渠道
         */
        WEIXIN(13),
        /**
         * QQ渠道
         */
        QQ(1),
        /**
         * QQ_UnionID渠道
         */
        QQ_UNIONID(29),
        /**
         * 新浪微博渠道
         */
        SINAWEIBO(3),
        /**
         * 支付宝渠道
         */
        ALIPAY(0),
        /**
         * 支付宝V2渠道
         */
        ALIPAY_V2(103);

        public int code;

        AuthChannel(int code){
            this.code = code;
        }

        /**
         * 根据渠道码获取对应渠道
         * @param code 渠道码
         * @return 对应渠道，找不到时为UNKNOWN
         */
        public static AuthChannel from(int code){
            // Scans the enum's declared fields by reflection and compares each AuthChannel-typed
            // constant's code with the argument. For example, from(13) returns WEIXIN, while
            // from(2) matches nothing and falls through to UNKNOWN. Any reflection exception is
            // swallowed and also yields UNKNOWN.
            try{
                Field[] fields = AuthChannel.class.getDeclaredFields();
                int size = fields.length;
                for(int i = 0; i < size; ++i){
                    // Skips declared fields that are not AuthChannel-typed, such as the int code
                    // field.
                    if(AuthChannel.class.isAssignableFrom(fields[i].getType())){
                        // Enum constants are static fields, so no instance is passed.
                        AuthChannel authChannel = (AuthChannel)fields[i].get(null);
                        if(authChannel.code == code){
                            return authChannel;
                        }
                    }
                }
            }catch(Exception e){

            }
            return AuthChannel.UNKNOWN;
        }
    }

}
