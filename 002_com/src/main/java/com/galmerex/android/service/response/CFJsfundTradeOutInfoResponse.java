/*
 * Adds a CFJsfundTradeOutData payload to CFBaseResponse; setData replaces it outright and getData
 * hands back that same object.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFJsfundTradeOutData;

public class CFJsfundTradeOutInfoResponse extends CFBaseResponse {

    private CFJsfundTradeOutData data;

    public CFJsfundTradeOutData getData() {
        return data;
    }

    public void setData(CFJsfundTradeOutData data) {
        this.data = data;
    }
}
