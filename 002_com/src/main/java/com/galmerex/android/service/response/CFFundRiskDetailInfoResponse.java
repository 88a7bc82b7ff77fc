/*
 * Extends CFBaseResponse with a single CFFundRiskDetailData field, null by default, read and
 * replaced only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundRiskDetailData;

public class CFFundRiskDetailInfoResponse extends CFBaseResponse {

    private CFFundRiskDetailData data;

    public CFFundRiskDetailData getData() {
        return data;
    }

    public void setData(CFFundRiskDetailData data) {
        this.data = data;
    }
}
