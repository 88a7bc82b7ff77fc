/*
 * Response for the configuration request; data holds the CFConfigData parsed from the reply body.
 */
package com.galmerex.android.service.serviceother.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.serviceother.model.CFConfigData;

public class CFConfigResponse extends CFBaseResponse {
    private CFConfigData data;

    public CFConfigData getData(){
        return this.data;
    }

    public void setData(CFConfigData data){
        this.data = data;
    }

}
