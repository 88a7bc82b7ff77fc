/*
 * Adds one CFWxInfoData payload to CFBaseResponse; getData returns null until the payload has been
 * set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFWxInfoData;

public class CFWxInfoResponse extends CFBaseResponse {

    private CFWxInfoData data;

    public CFWxInfoData getData() {
        return data;
    }

    public void setData(CFWxInfoData data) {
        this.data = data;
    }
}
