/*
 * Extends CFBaseResponse with a single CFInvestPageData field, null by default, read and replaced
 * only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFInvestPageData;

public class CFInvestPageInfoResponse extends CFBaseResponse {

    private CFInvestPageData data;

    public CFInvestPageData getData() {
        return data;
    }

    public void setData(CFInvestPageData data) {
        this.data = data;
    }
}
