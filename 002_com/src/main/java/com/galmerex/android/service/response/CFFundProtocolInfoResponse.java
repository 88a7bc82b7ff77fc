/*
 * Adds a CFFundProtocolData payload to CFBaseResponse; setData replaces it outright and getData
 * hands back that same object.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundProtocolData;

public class CFFundProtocolInfoResponse extends CFBaseResponse {

    private CFFundProtocolData data;

    public CFFundProtocolData getData() {
        return data;
    }

    public void setData(CFFundProtocolData data) {
        this.data = data;
    }
}
