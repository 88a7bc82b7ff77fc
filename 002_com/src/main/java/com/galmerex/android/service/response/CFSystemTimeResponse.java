/*
 * Pairs CFBaseResponse with one CFSystemTime in data, null until setData runs; getData returns the
 * stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFSystemTime;

public class CFSystemTimeResponse extends CFBaseResponse {

    private CFSystemTime data;

    public CFSystemTime getData() {
        return data;
    }

    public void setData(CFSystemTime data) {
        this.data = data;
    }
}
