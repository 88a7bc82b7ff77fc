/*
 * Response for the patch query; data holds the CFPatchData parsed from the reply body.
 */
package com.galmerex.android.service.serviceother.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.serviceother.model.CFPatchData;

public class CFPatchResponse extends CFBaseResponse {
    private CFPatchData data;

    public CFPatchData getData() {
        return data;
    }

    public void setData(CFPatchData data) {
        this.data = data;
    }
}
