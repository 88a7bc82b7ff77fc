/*
 * Holds one CFProductDetail in data beside the base response state; it stays null until setData
 * assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFProductDetail;

public class CFProductDetailResponse extends CFBaseResponse {

    private CFProductDetail data;

    public CFProductDetail getData() {
        return data;
    }

    public void setData(CFProductDetail data) {
        this.data = data;
    }
}
