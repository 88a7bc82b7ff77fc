/*
 * Adds a single CFYMRedeemOrder payload to the inherited CFBaseResponse fields; the payload is
 * null until it has been set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFYMRedeemOrder;

public class CFYMRedeemOrderResponse extends CFBaseResponse {

    private CFYMRedeemOrder data;

    public CFYMRedeemOrder getData() {
        return data;
    }

    public void setData(CFYMRedeemOrder data) {
        this.data = data;
    }
}
