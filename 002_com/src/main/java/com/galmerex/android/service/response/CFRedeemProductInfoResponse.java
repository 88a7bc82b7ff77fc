/*
 * Adds a CFRedeemProductData payload to CFBaseResponse; setData replaces it outright and getData
 * hands back that same object, uncopied.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFRedeemProductData;

public class CFRedeemProductInfoResponse extends CFBaseResponse {

    private CFRedeemProductData data;

    public CFRedeemProductData getData() {
        return data;
    }

    public void setData(CFRedeemProductData data) {
        this.data = data;
    }
}
