/*
 * Holds one CFFundTrendData in data beside the base response state; it stays null until setData
 * assigns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundTrendData;

public class CFFundTrendInfoResponse extends CFBaseResponse {

    private CFFundTrendData data;

    public CFFundTrendData getData() {
        return data;
    }

    public void setData(CFFundTrendData data) {
        this.data = data;
    }
}
