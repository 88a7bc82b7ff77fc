/*
 * Pairs CFBaseResponse with one CFFundSearchData in data, null until setData runs; getData returns
 * the stored reference as is.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundSearchData;

public class CFFundSearchInfoResponse extends CFBaseResponse {

    private CFFundSearchData data;

    public CFFundSearchData getData() {
        return data;
    }

    public void setData(CFFundSearchData data) {
        this.data = data;
    }
}
