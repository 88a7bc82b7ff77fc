/*
 * Adds a CFTradeProductDetailData payload to CFBaseResponse; setData replaces it outright and
 * getData hands back that same object, uncopied.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFTradeProductDetailData;

public class CFTradeProductDetailInfoResponse extends CFBaseResponse {

    private CFTradeProductDetailData data;

    public CFTradeProductDetailData getData() {
        return data;
    }

    public void setData(CFTradeProductDetailData data) {
        this.data = data;
    }
}
