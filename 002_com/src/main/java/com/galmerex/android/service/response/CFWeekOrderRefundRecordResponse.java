/*
 * Adds a single CFWeekOrderRefundRecord payload to the inherited CFBaseResponse fields; the
 * payload is null until setData or a parser fills it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFWeekOrderRefundRecord;

public class CFWeekOrderRefundRecordResponse extends CFBaseResponse {

    private CFWeekOrderRefundRecord data;

    public CFWeekOrderRefundRecord getData() {
        return data;
    }

    public void setData(CFWeekOrderRefundRecord data) {
        this.data = data;
    }
}
