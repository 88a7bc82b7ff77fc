/*
 * Extends CFBaseResponse with a single CFRiskResult field, null by default, read and replaced only
 * through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFRiskResult;

public class CFRiskResultResponse extends CFBaseResponse {

    private CFRiskResult data;

    public CFRiskResult getData() {
        return data;
    }

    public void setData(CFRiskResult data) {
        this.data = data;
    }
}
