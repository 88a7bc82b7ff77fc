/*
 * Pairs CFBaseResponse with one CFRiskIndex in data, null until setData runs; getData returns the
 * stored reference.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFRiskIndex;

public class CFRiskIndexResponse extends CFBaseResponse {

    private CFRiskIndex data;

    public CFRiskIndex getData() {
        return data;
    }

    public void setData(CFRiskIndex data) {
        this.data = data;
    }
}
