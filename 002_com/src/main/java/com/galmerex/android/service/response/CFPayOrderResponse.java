/*
 * Pairs CFBaseResponse with one CFPayOrderInfo in data, null until setData runs; getData returns
 * the stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFPayOrderInfo;

public class CFPayOrderResponse extends CFBaseResponse {

    private CFPayOrderInfo data;

    public CFPayOrderInfo getData() {
        return data;
    }

    public void setData(CFPayOrderInfo data) {
        this.data = data;
    }
}
