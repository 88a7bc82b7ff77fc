/*
 * Extends CFBaseResponse with a single CFFundPurchaseData field, null by default, read and
 * replaced only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundPurchaseData;

public class CFFundPurchaseInfoResponse extends CFBaseResponse {

    private CFFundPurchaseData data;

    public CFFundPurchaseData getData() {
        return data;
    }

    public void setData(CFFundPurchaseData data) {
        this.data = data;
    }
}
