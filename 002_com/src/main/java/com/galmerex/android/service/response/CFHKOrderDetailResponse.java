/*
 * Extends CFBaseResponse with a single CFHKOrderDetail field, null by default, read and replaced
 * only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFHKOrderDetail;

public class CFHKOrderDetailResponse extends CFBaseResponse {

    private CFHKOrderDetail data;

    public CFHKOrderDetail getData() {
        return data;
    }

    public void setData(CFHKOrderDetail data) {
        this.data = data;
    }
}
