/*
 * Wraps a list of AccountBean objects, null until set, and the getter returns the very list passed
 * to the setter.
 */
package com.android.jalvirex.invest_sd.beans;

import java.util.ArrayList;

public class AccountListDate {
    private ArrayList<AccountBean> accountList;

    public ArrayList<AccountBean> getAccountList() {
        return this.accountList;
    }

    public void setAccountList(ArrayList<AccountBean> accountList) {
        this.accountList = accountList;
    }
}
