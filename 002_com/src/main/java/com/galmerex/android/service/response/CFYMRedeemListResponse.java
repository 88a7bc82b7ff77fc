/*
 * Extends CFBaseResponse with one CFYMRedeemList payload; getData returns null until setData or a
 * parser fills the field.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFYMRedeemList;

public class CFYMRedeemListResponse extends CFBaseResponse {

    private CFYMRedeemList data;

    public CFYMRedeemList getData() {
        return data;
    }

    public void setData(CFYMRedeemList data) {
        this.data = data;
    }
}
