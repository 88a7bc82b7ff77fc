/*
 * Pairs CFBaseResponse with one CFUserInfo in data, null until setData runs; getData returns the
 * stored reference, not a copy.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFUserInfo;

public class CFUserInfoResponse extends CFBaseResponse {

    private CFUserInfo data;

    public CFUserInfo getData() {
        return data;
    }

    public void setData(CFUserInfo data) {
        this.data = data;
    }
}
