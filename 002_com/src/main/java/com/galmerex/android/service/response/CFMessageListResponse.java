/*
 * Holds one CFMessageListData in data beside the base response state; it stays null until setData
 * assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFMessageListData;

public class CFMessageListResponse extends CFBaseResponse {

    private CFMessageListData data;

    public CFMessageListData getData() {
        return data;
    }

    public void setData(CFMessageListData data) {
        this.data = data;
    }
}
