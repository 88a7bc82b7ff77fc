/*
 * Response for the static text request; data holds the CFFileData parsed from the reply body.
 */
package com.galmerex.android.service.serviceother.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.serviceother.model.CFFileData;

public class CFFileResponse extends CFBaseResponse {
    private CFFileData data;

    public CFFileData getData() {
        return data;
    }

    public void setData(CFFileData data) {
        this.data = data;
    }
}
