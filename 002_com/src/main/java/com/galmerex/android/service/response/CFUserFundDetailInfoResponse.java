/*
 * Extends CFBaseResponse with a single CFUserFundDetailData field, null by default, read and
 * replaced only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFUserFundDetailData;

public class CFUserFundDetailInfoResponse extends CFBaseResponse {

    private CFUserFundDetailData data;

    public CFUserFundDetailData getData() {
        return data;
    }

    public void setData(CFUserFundDetailData data) {
        this.data = data;
    }
}
