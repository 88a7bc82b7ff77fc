/*
 * Adds a single CFWageExecuteData payload to the fields inherited from CFBaseResponse; the payload
 * is null until setData or a parser fills it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFWageExecuteData;

public class CFWageExecuteInfoResponse extends CFBaseResponse {

    private CFWageExecuteData data;

    public CFWageExecuteData getData() {
        return data;
    }

    public void setData(CFWageExecuteData data) {
        this.data = data;
    }
}
