/*
 * Extends CFBaseResponse with a single CFYMOrderDetail payload; the getter returns null until
 * setData or a parser fills it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFYMOrderDetail;

public class CFYMOrderDetailResponse extends CFBaseResponse {

    private CFYMOrderDetail data;

    public CFYMOrderDetail getData() {
        return data;
    }

    public void setData(CFYMOrderDetail data) {
        this.data = data;
    }
}
