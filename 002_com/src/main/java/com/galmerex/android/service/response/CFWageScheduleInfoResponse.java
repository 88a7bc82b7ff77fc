/*
 * Extends CFBaseResponse with a single CFWageScheduleData payload in data; the getter returns null
 * until the payload has been set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFWageScheduleData;

public class CFWageScheduleInfoResponse extends CFBaseResponse {

    private CFWageScheduleData data;

    public CFWageScheduleData getData() {
        return data;
    }

    public void setData(CFWageScheduleData data) {
        this.data = data;
    }
}
