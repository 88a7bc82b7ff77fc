/*
 * Pairs CFBaseResponse with one CFRedDotData in data, null until setData runs; getData returns the
 * stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFRedDotData;

public class CFRedDotListResponse extends CFBaseResponse {

    private CFRedDotData data;

    public CFRedDotData getData() {
        return data;
    }

    public void setData(CFRedDotData data) {
        this.data = data;
    }
}
