/*
 * Holds one CFHKRefundApplyPage in data beside the base response state; it stays null until
 * setData assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFHKRefundApplyPage;

public class CFHKRefundApplyPageResponse extends CFBaseResponse {

    private CFHKRefundApplyPage data;

    public CFHKRefundApplyPage getData() {
        return data;
    }

    public void setData(CFHKRefundApplyPage data) {
        this.data = data;
    }
}
