/*
 * Adds a CFHKOrderReFund payload to CFBaseResponse; setData replaces it outright and getData hands
 * back that same object.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFHKOrderReFund;

public class CFHKOrderReFundResponse extends CFBaseResponse {

    private CFHKOrderReFund data;

    public CFHKOrderReFund getData() {
        return data;
    }

    public void setData(CFHKOrderReFund data) {
        this.data = data;
    }
}
