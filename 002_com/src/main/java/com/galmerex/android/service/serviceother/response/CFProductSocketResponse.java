/*
 * Response wrapper for socket product updates; data holds the CFProductSocketData with time,
 * products and counts.
 */
package com.galmerex.android.service.serviceother.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.serviceother.model.CFProductSocketData;

public class CFProductSocketResponse extends CFBaseResponse{

    private CFProductSocketData data;

    public CFProductSocketData getData() {
        return data;
    }

    public void setData(CFProductSocketData data) {
        this.data = data;
    }
}
