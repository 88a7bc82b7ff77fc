/*
 * Holds one CFQuickNewsData in data beside the base response state; it stays null until setData
 * assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFQuickNewsData;

public class CFQuickNewsInfoResponse extends CFBaseResponse {

    private CFQuickNewsData data;

    public CFQuickNewsData getData() {
        return data;
    }

    public void setData(CFQuickNewsData data) {
        this.data = data;
    }
}
