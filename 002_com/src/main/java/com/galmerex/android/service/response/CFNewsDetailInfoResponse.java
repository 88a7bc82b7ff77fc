/*
 * Pairs CFBaseResponse with one CFNewsDetailData in data, null until setData runs; getData returns
 * the stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFNewsDetailData;

public class CFNewsDetailInfoResponse extends CFBaseResponse {

    private CFNewsDetailData data;

    public CFNewsDetailData getData() {
        return data;
    }

    public void setData(CFNewsDetailData data) {
        this.data = data;
    }
}
