/*
 * Holds one CFRefundWeekOrderPageInfo in data beside the base response state; it stays null until
 * setData assigns it, then getData returns it unchanged.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFRefundWeekOrderPageInfo;

public class CFRefundWeekOrderPageInfoResponse extends CFBaseResponse {

    private CFRefundWeekOrderPageInfo data;

    public CFRefundWeekOrderPageInfo getData() {
        return data;
    }

    public void setData(CFRefundWeekOrderPageInfo data) {
        this.data = data;
    }
}
