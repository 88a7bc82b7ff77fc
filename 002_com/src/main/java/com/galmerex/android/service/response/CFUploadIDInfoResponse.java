/*
 * Adds a CFUploadIDData payload to CFBaseResponse; setData replaces it outright and getData hands
 * back that same object, uncopied.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFUploadIDData;

public class CFUploadIDInfoResponse extends CFBaseResponse {

    private CFUploadIDData data;

    public CFUploadIDData getData() {
        return data;
    }

    public void setData(CFUploadIDData data) {
        this.data = data;
    }
}
