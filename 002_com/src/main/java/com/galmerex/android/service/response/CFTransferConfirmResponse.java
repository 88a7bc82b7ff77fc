/*
 * Extends CFBaseResponse with a single CFTransferConfirmData field, null by default, read and
 * replaced only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFTransferConfirmData;

public class CFTransferConfirmResponse extends CFBaseResponse {

    private CFTransferConfirmData data;

    public CFTransferConfirmData getData() {
        return data;
    }

    public void setData(CFTransferConfirmData data) {
        this.data = data;
    }
}
