/*
 * Adds a CFInvestAdviceData payload to CFBaseResponse; setData replaces it outright and getData
 * hands back that same object, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFInvestAdviceData;

public class CFInvestAdviceResponse extends CFBaseResponse {

    private CFInvestAdviceData data;

    public CFInvestAdviceData getData() {
        return data;
    }

    public void setData(CFInvestAdviceData data) {
        this.data = data;
    }
}
