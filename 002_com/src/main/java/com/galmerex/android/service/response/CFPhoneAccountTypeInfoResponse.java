/*
 * Adds a CFPhoneAccountTypeData payload to CFBaseResponse; setData replaces it outright and
 * getData hands back that same object, uncopied.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFPhoneAccountTypeData;

public class CFPhoneAccountTypeInfoResponse extends CFBaseResponse {

    private CFPhoneAccountTypeData data;

    public CFPhoneAccountTypeData getData() {
        return data;
    }

    public void setData(CFPhoneAccountTypeData data) {
        this.data = data;
    }
}
