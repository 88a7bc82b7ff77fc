/*
 * Extends CFBaseResponse with a single CFTradeProductListData field, null by default, read and
 * replaced only through getData and setData calls.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFTradeProductListData;

public class CFTradeProductListInfoResponse extends CFBaseResponse {

    private CFTradeProductListData data;

    public CFTradeProductListData getData() {
        return data;
    }

    public void setData(CFTradeProductListData data) {
        this.data = data;
    }
}
