/*
 * Pairs CFBaseResponse with one CFFundProductDetailData in data, null until setData runs; getData
 * returns the stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundProductDetailData;

public class CFFundProductDetailInfoResponse extends CFBaseResponse {

    private CFFundProductDetailData data;

    public CFFundProductDetailData getData() {
        return data;
    }

    public void setData(CFFundProductDetailData data) {
        this.data = data;
    }
}
