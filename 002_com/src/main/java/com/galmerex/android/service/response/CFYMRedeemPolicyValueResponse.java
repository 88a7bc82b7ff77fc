/*
 * Extends CFBaseResponse with one CFYMRedeemPolicyValue payload through a plain get/set pair; data
 * stays null until something sets it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFYMRedeemPolicyValue;

public class CFYMRedeemPolicyValueResponse extends CFBaseResponse {

    private CFYMRedeemPolicyValue data;

    public CFYMRedeemPolicyValue getData() {
        return data;
    }

    public void setData(CFYMRedeemPolicyValue data) {
        this.data = data;
    }
}
