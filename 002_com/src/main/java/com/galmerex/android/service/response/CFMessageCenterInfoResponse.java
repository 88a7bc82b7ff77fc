/*
 * Extends CFBaseResponse with a single CFMessageCenterData field, null by default, read and
 * replaced only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFMessageCenterData;

public class CFMessageCenterInfoResponse extends CFBaseResponse {

    private CFMessageCenterData data;

    public CFMessageCenterData getData() {
        return data;
    }

    public void setData(CFMessageCenterData data) {
        this.data = data;
    }
}
