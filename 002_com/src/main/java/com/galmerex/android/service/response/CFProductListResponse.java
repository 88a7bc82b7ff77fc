/*
 * Pairs CFBaseResponse with one CFProductListPage in data, null until setData runs; getData
 * returns the stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFProductListPage;

public class CFProductListResponse extends CFBaseResponse {

    private CFProductListPage data;

    public CFProductListPage getData() {
        return data;
    }

    public void setData(CFProductListPage data) {
        this.data = data;
    }
}
