/*
 * Holds one CFTransferData in data beside the base response state; it stays null until setData
 * assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFTransferData;

public class CFTransferInfoResponse extends CFBaseResponse {

    private CFTransferData data;

    public CFTransferData getData() {
        return data;
    }

    public void setData(CFTransferData data) {
        this.data = data;
    }
}
