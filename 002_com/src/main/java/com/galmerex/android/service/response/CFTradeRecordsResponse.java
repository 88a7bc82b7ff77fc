package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFTradeRecordsInfo;

public class CFTradeRecordsResponse extends CFBaseResponse {

    private CFTradeRecordsInfo data;

    public CFTradeRecordsInfo getData() {
        return data;
    }

    public void setData(CFTradeRecordsInfo data) {
        this.data = data;
    }
}
