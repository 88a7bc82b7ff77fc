/*
 * Extends CFBaseResponse with a single CFFundThemeListData field, null by default, read and
 * replaced only through getData and setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundThemeListData;

public class CFFundThemeListInfoResponse extends CFBaseResponse {

    private CFFundThemeListData data;

    public CFFundThemeListData getData() {
        return data;
    }

    public void setData(CFFundThemeListData data) {
        this.data = data;
    }
}
