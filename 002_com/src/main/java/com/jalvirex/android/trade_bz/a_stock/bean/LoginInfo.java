/*
 * Keeps the holder accounts returned at login, and the one currently selected for trading, in
 * static fields shared by the whole process. setHolderAccounts must run first; the other methods
 * read or change the selection it sets up.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import java.util.ArrayList;

/**
 * 普通交易登录得到的股东账号（每个市场一个）和买卖界面选中的那个
 */
public class LoginInfo {
    private static ArrayList<String> sHolderAccounts = new ArrayList<String>();
    private static ArrayList<MoneySelectBean> sAccounts = new ArrayList<MoneySelectBean>();
    private static String sSelectHolderAccount = "";

    /**
     * Rebuilds the account list from the beans' stock accounts and stores the passed list itself.
     * A null argument is treated as empty. Selects the first account, or "" when there is none.
     */
    public static void setHolderAccounts(ArrayList<MoneySelectBean> accounts) {
        sHolderAccounts = new ArrayList<String>();
        sAccounts = accounts == null ? new ArrayList<MoneySelectBean>() : accounts;
        if (accounts != null) {
            for (MoneySelectBean account : accounts) {
                sHolderAccounts.add(account.getStock_account());
            }
        }
        sSelectHolderAccount = sHolderAccounts.isEmpty() ? "" : sHolderAccounts.get(0);
    }

    public static ArrayList<String> getHolderAccounts() {
        return sHolderAccounts;
    }

    /** 记下选中的股东账号，返回要显示的文字 */
    public static String setSelectHolderAccount(String holderAccount) {
        sSelectHolderAccount = holderAccount;
        return holderAccount;
    }

    public static String getSelectHolderAccount() {
        return sSelectHolderAccount;
    }

    /** 证券的市场(exchange_type)与选中的股东账号不符时，改选该市场的股东账号；返回要显示的文字 */
    public static String selectHolderAccountOf(String exchangeType) {
        // Keeps the current selection when it already belongs to the market; otherwise picks the
        // first account of that market. With account A in market 1, account B in market 2, A
        // selected and exchangeType "2", the result is B; an unknown market leaves A. exchangeType
        // must not be null.
        for (MoneySelectBean account : sAccounts) {
            if (account.getStock_account().equals(sSelectHolderAccount) && exchangeType.equals(account.getExchange_type())) {
                return sSelectHolderAccount;
            }
        }
        for (MoneySelectBean account : sAccounts) {
            if (exchangeType.equals(account.getExchange_type())) {
                return setSelectHolderAccount(account.getStock_account());
            }
        }
        return sSelectHolderAccount;
    }
}
