/*
 * Holds one CFOrderListData in data beside the base response state; it stays null until setData
 * assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFOrderListData;

public class CFOrderListResponse extends CFBaseResponse {

    private CFOrderListData data;

    public CFOrderListData getData() {
        return data;
    }

    public void setData(CFOrderListData data) {
        this.data = data;
    }
}
