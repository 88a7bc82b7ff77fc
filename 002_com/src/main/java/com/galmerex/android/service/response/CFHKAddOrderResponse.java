/*
 * Adds a CFHKAddOrder payload to CFBaseResponse; setData replaces it outright and getData hands
 * back that same object.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFHKAddOrder;

public class CFHKAddOrderResponse extends CFBaseResponse {

    private CFHKAddOrder data;

    public CFHKAddOrder getData() {
        return data;
    }

    public void setData(CFHKAddOrder data) {
        this.data = data;
    }
}
