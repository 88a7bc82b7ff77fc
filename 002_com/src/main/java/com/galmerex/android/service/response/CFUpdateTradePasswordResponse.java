/*
 * Pairs CFBaseResponse with one CFUpdateTradePassword in data, null until setData runs; getData
 * returns the stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFUpdateTradePassword;

public class CFUpdateTradePasswordResponse extends CFBaseResponse {

    private CFUpdateTradePassword data;

    public CFUpdateTradePassword getData() {
        return data;
    }

    public void setData(CFUpdateTradePassword data) {
        this.data = data;
    }
}
