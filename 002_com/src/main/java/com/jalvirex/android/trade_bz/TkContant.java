/*
 * Holds five shared string constants: three plain key names and two dotted action strings named
 * for trade login and account-opening state.
 */
package com.jalvirex.android.trade_bz;

public class TkContant {
    
    public static final String UDID_KEY = "TKUDID_KEY";

    public static final String SDK_ID  = "sdk_id";
    
    public static final String TRADE_LOGIN_STATE = "trade_login_state";
    
    public static final String TRADE_LOGIN_STATE_ACTION = "com.trade.login.state";
    
    public static final String OPEN_ACCOUNT_STATE_ACTION = "com.open.account.state";
}
