/*
 * Holds one CFHKOrderFee in data beside the base response state; it stays null until setData
 * assigns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFHKOrderFee;

public class CFHKOrderFeeResponse extends CFBaseResponse {

    private CFHKOrderFee data;

    public CFHKOrderFee getData() {
        return data;
    }

    public void setData(CFHKOrderFee data) {
        this.data = data;
    }
}
