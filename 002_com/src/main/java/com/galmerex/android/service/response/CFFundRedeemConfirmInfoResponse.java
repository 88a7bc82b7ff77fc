/*
 * Pairs CFBaseResponse with one CFFundRedeemConfirmData in data, null until setData runs; getData
 * returns the stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundRedeemConfirmData;

public class CFFundRedeemConfirmInfoResponse extends CFBaseResponse {

    private CFFundRedeemConfirmData data;

    public CFFundRedeemConfirmData getData() {
        return data;
    }

    public void setData(CFFundRedeemConfirmData data) {
        this.data = data;
    }
}
