/*
 * Pairs CFBaseResponse with one CFJsfundTradeInData in data, null until setData runs; getData
 * returns the stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFJsfundTradeInData;

public class CFJsfundTradeInInfoResponse extends CFBaseResponse {

    private CFJsfundTradeInData data;

    public CFJsfundTradeInData getData() {
        return data;
    }

    public void setData(CFJsfundTradeInData data) {
        this.data = data;
    }
}
