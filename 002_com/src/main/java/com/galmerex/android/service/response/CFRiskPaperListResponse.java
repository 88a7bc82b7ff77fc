/*
 * Adds a CFRiskPaperData payload to CFBaseResponse; setData replaces it outright and getData hands
 * back that same object, uncopied.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFRiskPaperData;

public class CFRiskPaperListResponse extends CFBaseResponse {

    private CFRiskPaperData data;

    public CFRiskPaperData getData() {
        return data;
    }

    public void setData(CFRiskPaperData data) {
        this.data = data;
    }
}
