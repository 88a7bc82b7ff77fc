/*
 * Adds one CFYYYOrderData payload to CFBaseResponse; getData returns null until setData or a
 * parser fills the field.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFYYYOrderData;

public class CFYYYOrderDetailResponse extends CFBaseResponse {

    private CFYYYOrderData data;

    public CFYYYOrderData getData() {
        return data;
    }

    public void setData(CFYYYOrderData data) {
        this.data = data;
    }
}
