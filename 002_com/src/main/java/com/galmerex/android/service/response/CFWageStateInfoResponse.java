/*
 * Adds one CFWageStateData payload to CFBaseResponse through a plain get/set pair; the payload is
 * null until it is set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFWageStateData;

public class CFWageStateInfoResponse extends CFBaseResponse {

    private CFWageStateData data;

    public CFWageStateData getData() {
        return data;
    }

    public void setData(CFWageStateData data) {
        this.data = data;
    }
}
