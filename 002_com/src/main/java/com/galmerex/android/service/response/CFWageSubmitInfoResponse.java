/*
 * Extends CFBaseResponse with one CFWageSubmitData payload; getData returns null until setData or
 * a parser fills the field.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFWageSubmitData;

public class CFWageSubmitInfoResponse extends CFBaseResponse {

    private CFWageSubmitData data;

    public CFWageSubmitData getData() {
        return data;
    }

    public void setData(CFWageSubmitData data) {
        this.data = data;
    }
}
