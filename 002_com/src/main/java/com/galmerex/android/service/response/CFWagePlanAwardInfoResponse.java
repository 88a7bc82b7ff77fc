/*
 * Adds one CFWagePlanAwardData payload to CFBaseResponse through a plain get/set pair; data stays
 * null until something sets it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFWagePlanAwardData;

public class CFWagePlanAwardInfoResponse extends CFBaseResponse {

    private CFWagePlanAwardData data;

    public CFWagePlanAwardData getData() {
        return data;
    }

    public void setData(CFWagePlanAwardData data) {
        this.data = data;
    }
}
