/*
 * Serializable wrapper holding only a CFUserInfo, which the getter returns as the same reference
 * that was set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankOrderPreData implements Serializable {
    private CFUserInfo userInfo;

    public CFUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CFUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
