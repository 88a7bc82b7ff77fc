/*
 * Holds one CFFundRiskPaperData in data beside the base response state; it stays null until
 * setData assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundRiskPaperData;

public class CFFundRiskPaperListResponse extends CFBaseResponse {

    private CFFundRiskPaperData data;

    public CFFundRiskPaperData getData() {
        return data;
    }

    public void setData(CFFundRiskPaperData data) {
        this.data = data;
    }
}
