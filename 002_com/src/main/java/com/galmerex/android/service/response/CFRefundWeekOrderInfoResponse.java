/*
 * Extends CFBaseResponse with a single CFRefundWeekOrderInfo field, null by default, read and
 * replaced only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFRefundWeekOrderInfo;

public class CFRefundWeekOrderInfoResponse extends CFBaseResponse {

    private CFRefundWeekOrderInfo data;

    public CFRefundWeekOrderInfo getData() {
        return data;
    }

    public void setData(CFRefundWeekOrderInfo data) {
        this.data = data;
    }
}
