/*
 * Holds one CFIndexPageData in data beside the base response state; it stays null until setData
 * assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFIndexPageData;

public class CFIndexPageInfoResponse extends CFBaseResponse {

    private CFIndexPageData data;

    public CFIndexPageData getData() {
        return data;
    }

    public void setData(CFIndexPageData data) {
        this.data = data;
    }
}
