/*
 * Adds a CFNewsListData payload to CFBaseResponse; setData replaces it outright and getData hands
 * back that same object.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFNewsListData;

public class CFNewsListInfoResponse extends CFBaseResponse {

    private CFNewsListData data;

    public CFNewsListData getData() {
        return data;
    }

    public void setData(CFNewsListData data) {
        this.data = data;
    }
}
