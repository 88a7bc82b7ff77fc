/*
 * Extends CFBaseResponse with a single CFProductActivityData field, null by default, read and
 * replaced only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFProductActivityData;

public class CFProductActivityInfoResponse extends CFBaseResponse {

    private CFProductActivityData data;

    public CFProductActivityData getData() {
        return data;
    }

    public void setData(CFProductActivityData data) {
        this.data = data;
    }
}
