/*
 * Pairs CFBaseResponse with one CFHKOrderPageDetail in data, null until setData runs; getData
 * returns the stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFHKOrderPageDetail;

public class CFHKOrderPageDetailResponse extends CFBaseResponse {

    private CFHKOrderPageDetail data;

    public CFHKOrderPageDetail getData() {
        return data;
    }

    public void setData(CFHKOrderPageDetail data) {
        this.data = data;
    }
}
