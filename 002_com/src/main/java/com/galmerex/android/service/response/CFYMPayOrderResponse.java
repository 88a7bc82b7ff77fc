package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFCouponDetail;

import java.util.List;

public class CFYMPayOrderResponse extends CFBaseResponse {

    private List<CFCouponDetail> data;

    public List<CFCouponDetail> getData() {
        return data;
    }

    public void setData(List<CFCouponDetail> data) {
        this.data = data;
    }
}
