package com.android.thinkive.invest_sd.constants;

/**
 * SDK的用户信息
 */
public class Constant {
    /** 登录用户的资金账号 */
    public static String USER_NAME;
}
