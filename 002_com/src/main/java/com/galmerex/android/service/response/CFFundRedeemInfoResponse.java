/*
 * Adds a CFFundRedeemData payload to CFBaseResponse; setData replaces it outright and getData
 * hands back that same object.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundRedeemData;

public class CFFundRedeemInfoResponse extends CFBaseResponse {

    private CFFundRedeemData data;

    public CFFundRedeemData getData() {
        return data;
    }

    public void setData(CFFundRedeemData data) {
        this.data = data;
    }
}
