package com.jalvirex.android.trade_bz.others.tools;

/**
 * 普通交易登录后的用户信息
 */
public class TradeLoginManager {
    private static TradeLoginManager sInstance;
    private String mFundAccount = "";

    public static synchronized TradeLoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new TradeLoginManager();
        }
        return sInstance;
    }

    public String getFundAccount() {
        return mFundAccount;
    }

    public void setNormalUserInfo(String fundAccount) {
        mFundAccount = fundAccount;
        TradeFlags.addFlag(65796);
    }

    public void clearNormalUserInfo() {
        mFundAccount = "";
        TradeFlags.removeFlag(65796);
    }
}
