/*
 * Adds a CFTransfeRecordData payload to CFBaseResponse; setData replaces it outright and getData
 * hands back that same object, uncopied.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFTransfeRecordData;

public class CFTransfeRecordInfoResponse extends CFBaseResponse {

    private CFTransfeRecordData data;

    public CFTransfeRecordData getData() {
        return data;
    }

    public void setData(CFTransfeRecordData data) {
        this.data = data;
    }
}
