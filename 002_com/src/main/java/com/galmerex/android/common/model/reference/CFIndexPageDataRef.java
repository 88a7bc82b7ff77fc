/*
 * Serializable holder tying index page data to an account id; both start null and are filled only
 * through the setters.
 */
package com.galmerex.android.common.model.reference;

import com.galmerex.android.service.model.CFIndexPageData;

import java.io.Serializable;

public class CFIndexPageDataRef implements Serializable {
    private String accountId;

    private CFIndexPageData data;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public CFIndexPageData getData() {
        return data;
    }

    public void setData(CFIndexPageData data) {
        this.data = data;
    }
}
