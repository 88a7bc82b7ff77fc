/*
 * Keeps the normal fund account in a lazily created singleton and the credit account beans in
 * static fields, and sets or clears TradeFlags masks as the logins change.
 */
package com.jalvirex.android.trade_bz.others.tools;

import com.jalvirex.android.trade_bz.a_stock.bean.MoneySelectBean;

import java.util.ArrayList;

/**
 * 普通交易、信用交易登录后的用户信息
 */
public class TradeLoginManager {
    /** 信用账户的深圳(exchange_type 2)、上海(1)股东账号 */
    public static MoneySelectBean sCreditUserInfo_shen = new MoneySelectBean();
    public static MoneySelectBean sCreditUserInfo_hu = new MoneySelectBean();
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
        // 4 is shared with the credit login
        TradeFlags.removeFlag(TradeFlags.check(131588) ? 65792 : 65796);
    }

    public void setCreditUserInfo(ArrayList<MoneySelectBean> accounts) {
        // Rows whose exchange_type is neither 1 nor 2 are skipped. For duplicates the last row
        // wins, and a market absent from the list keeps its earlier bean.
        for (MoneySelectBean account : accounts) {
            if ("2".equals(account.getExchange_type())) {
                sCreditUserInfo_shen = account;
            } else if ("1".equals(account.getExchange_type())) {
                sCreditUserInfo_hu = account;
            }
        }
        TradeFlags.addFlag(131588);
    }
}
