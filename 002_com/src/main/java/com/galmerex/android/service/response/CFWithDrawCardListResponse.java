/*
 * Extends CFBaseResponse with one CFBankCardDataCash payload through a plain get/set pair; data
 * stays null until something sets it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBankCardDataCash;

public class CFWithDrawCardListResponse extends CFBaseResponse {

    private CFBankCardDataCash data;

    public CFBankCardDataCash getData() {
        return data;
    }

    public void setData(CFBankCardDataCash data) {
        this.data = data;
    }
}
