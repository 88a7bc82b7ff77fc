/*
 * Wraps a reply in CFBaseResponse and adds one typed CFWageDetailData payload; getData returns
 * null until the payload is set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFWageDetailData;

public class CFWageDetailInfoResponse extends CFBaseResponse {

    private CFWageDetailData data;

    public CFWageDetailData getData() {
        return data;
    }

    public void setData(CFWageDetailData data) {
        this.data = data;
    }
}
