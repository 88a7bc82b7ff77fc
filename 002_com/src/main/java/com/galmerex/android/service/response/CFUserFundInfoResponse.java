/*
 * Holds one CFUserFundData in data beside the base response state; it stays null until setData
 * assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFUserFundData;

public class CFUserFundInfoResponse extends CFBaseResponse {

    private CFUserFundData data;

    public CFUserFundData getData() {
        return data;
    }

    public void setData(CFUserFundData data) {
        this.data = data;
    }
}
