/*
 * Holds one CFJsFundData in data beside the base response state; it stays null until setData
 * assigns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFJsFundData;

public class CFJsFundInfoResponse extends CFBaseResponse {

    private CFJsFundData data;

    public CFJsFundData getData() {
        return data;
    }

    public void setData(CFJsFundData data) {
        this.data = data;
    }
}
