/*
 * Pairs CFBaseResponse with one CFHistroyProduct in data, null until setData runs; getData returns
 * the stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFHistroyProduct;

public class CFHistroyProductResponse extends CFBaseResponse {

    private CFHistroyProduct data;

    public CFHistroyProduct getData() {
        return data;
    }

    public void setData(CFHistroyProduct data) {
        this.data = data;
    }
}
