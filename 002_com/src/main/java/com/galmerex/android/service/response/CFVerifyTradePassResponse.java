/*
 * Adds a CFVerifyTradePass payload to CFBaseResponse; setData replaces it outright and getData
 * hands back that same object, uncopied.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFVerifyTradePass;

public class CFVerifyTradePassResponse extends CFBaseResponse {

    private CFVerifyTradePass data;

    public CFVerifyTradePass getData() {
        return data;
    }

    public void setData(CFVerifyTradePass data) {
        this.data = data;
    }
}
