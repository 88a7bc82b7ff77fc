/*
 * Pairs CFBaseResponse with one CFGoldBubble in data, null until setData runs; getData returns the
 * stored reference.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFGoldBubble;

public class CFGoldBubbleResponse extends CFBaseResponse {

    private CFGoldBubble data;

    public CFGoldBubble getData() {
        return data;
    }

    public void setData(CFGoldBubble data) {
        this.data = data;
    }
}
