/*
 * Chooses which login id and token to use: the AccountManager pair when both are non-empty,
 * otherwise the values cached by NTESAuth.
 */
package com.common.urs;

import android.text.TextUtils;

import unnamed.AccountManager;

public class URSAuth {
    private static URSAuth instance = new URSAuth();

    private URSAuth() {
    }

    public static URSAuth getInstance() {
        return instance;
    }

    public String getCachedID() {
        String phone = AccountManager.getInstance().getLoginId();
        String token = AccountManager.getInstance().getLoginToken();

        // Both getters apply the same test to the pair, so id and token always come from one
        // source; e.g. a stored phone with an empty token makes both fall back to NTESAuth.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token)) {
            return NTESAuth.getInstance().getCachedID();
        }

        return phone;
    }

    public String getCachedToken() {
        String phone = AccountManager.getInstance().getLoginId();
        String token = AccountManager.getInstance().getLoginToken();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token)) {
            return NTESAuth.getInstance().getCachedToken();
        }

        return token;
    }

    public boolean isECLogin() {
        String phone = AccountManager.getInstance().getLoginId();
        String token = AccountManager.getInstance().getLoginToken();
        // True exactly when the getters return the AccountManager pair.
        return !(TextUtils.isEmpty(phone) || TextUtils.isEmpty(token));
    }

}
