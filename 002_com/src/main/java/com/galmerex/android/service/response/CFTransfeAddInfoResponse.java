/*
 * Pairs CFBaseResponse with one CFTransfeAddData in data, null until setData runs; getData returns
 * the stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFTransfeAddData;

public class CFTransfeAddInfoResponse extends CFBaseResponse {

    private CFTransfeAddData data;

    public CFTransfeAddData getData() {
        return data;
    }

    public void setData(CFTransfeAddData data) {
        this.data = data;
    }
}
