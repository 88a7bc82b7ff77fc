/*
 * Extends CFBaseResponse with a single CFIndexBaseInfo field, null by default, read and replaced
 * only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFIndexBaseInfo;

public class CFIndexBaseInfoResponse extends CFBaseResponse {

    private CFIndexBaseInfo data;

    public CFIndexBaseInfo getData() {
        return data;
    }

    public void setData(CFIndexBaseInfo data) {
        this.data = data;
    }
}
