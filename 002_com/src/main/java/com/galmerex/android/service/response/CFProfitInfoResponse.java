/*
 * Extends CFBaseResponse with a single CFProfitData field, null by default, read and replaced only
 * through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFProfitData;

public class CFProfitInfoResponse extends CFBaseResponse {

    private CFProfitData data;

    public CFProfitData getData() {
        return data;
    }

    public void setData(CFProfitData data) {
        this.data = data;
    }
}
