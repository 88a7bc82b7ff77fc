/*
 * Extends CFBaseResponse with a single CFHKPurchaseOrder field, null by default, read and replaced
 * only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFHKPurchaseOrder;

public class CFHKPurchaseOrderResponse extends CFBaseResponse {

    private CFHKPurchaseOrder data;

    public CFHKPurchaseOrder getData() {
        return data;
    }

    public void setData(CFHKPurchaseOrder data) {
        this.data = data;
    }
}
