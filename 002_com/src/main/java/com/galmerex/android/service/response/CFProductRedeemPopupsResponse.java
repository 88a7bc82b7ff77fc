/*
 * Adds a CFProductRedeemPopups payload to CFBaseResponse; setData replaces it outright and getData
 * hands back that same object, uncopied.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFProductRedeemPopups;

public class CFProductRedeemPopupsResponse extends CFBaseResponse {

    private CFProductRedeemPopups data;

    public CFProductRedeemPopups getData() {
        return data;
    }

    public void setData(CFProductRedeemPopups data) {
        this.data = data;
    }
}
