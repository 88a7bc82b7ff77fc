/*
 * Holds one CFTradeRecordsData in data beside the base response state; it stays null until setData
 * assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFTradeRecordsData;

public class CFTradeRecordsResponse extends CFBaseResponse {

    private CFTradeRecordsData data;

    public CFTradeRecordsData getData() {
        return data;
    }

    public void setData(CFTradeRecordsData data) {
        this.data = data;
    }
}
