/*
 * Holds one CFFundRankData in data beside the base response state; it stays null until setData
 * assigns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundRankData;

public class CFFundRankInfoResponse extends CFBaseResponse {

    private CFFundRankData data;

    public CFFundRankData getData() {
        return data;
    }

    public void setData(CFFundRankData data) {
        this.data = data;
    }
}
