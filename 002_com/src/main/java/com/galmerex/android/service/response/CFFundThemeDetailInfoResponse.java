/*
 * Adds a CFFundThemeDetailData payload to CFBaseResponse; setData replaces it outright and getData
 * hands back that same object.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundThemeDetailData;

public class CFFundThemeDetailInfoResponse extends CFBaseResponse {

    private CFFundThemeDetailData data;

    public CFFundThemeDetailData getData() {
        return data;
    }

    public void setData(CFFundThemeDetailData data) {
        this.data = data;
    }
}
