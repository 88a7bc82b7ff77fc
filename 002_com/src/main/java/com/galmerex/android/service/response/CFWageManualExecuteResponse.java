/*
 * Extends CFBaseResponse with one CFWageManualExecuteData payload held in data; the getter returns
 * null until the payload has been set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFWageManualExecuteData;

public class CFWageManualExecuteResponse extends CFBaseResponse {

    private CFWageManualExecuteData data;

    public CFWageManualExecuteData getData() {
        return data;
    }

    public void setData(CFWageManualExecuteData data) {
        this.data = data;
    }
}
