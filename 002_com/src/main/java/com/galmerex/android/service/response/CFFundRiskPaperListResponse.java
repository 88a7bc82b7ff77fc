package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundRiskPaperList;

public class CFFundRiskPaperListResponse extends CFBaseResponse {

    private CFFundRiskPaperList data;

    public CFFundRiskPaperList getData() {
        return data;
    }

    public void setData(CFFundRiskPaperList data) {
        this.data = data;
    }
}
