/*
 * Adds one CFYMRedeemCost payload to CFBaseResponse through a plain get/set pair; the payload is
 * null until it is set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFYMRedeemCost;

public class CFYMRedeemCostResponse extends CFBaseResponse {

    private CFYMRedeemCost data;

    public CFYMRedeemCost getData() {
        return data;
    }

    public void setData(CFYMRedeemCost data) {
        this.data = data;
    }
}
