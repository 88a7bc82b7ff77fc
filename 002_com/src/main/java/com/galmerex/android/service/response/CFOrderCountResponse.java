/*
 * Extends CFBaseResponse with a single CFOrderCountData field, null by default, read and replaced
 * only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFOrderCountData;

public class CFOrderCountResponse extends CFBaseResponse {

    private CFOrderCountData data;

    public CFOrderCountData getData() {
        return data;
    }

    public void setData(CFOrderCountData data) {
        this.data = data;
    }
}
