/*
 * Response for the activation call; data holds the CFInMobiActivateData parsed from the reply,
 * which the sender ignores.
 */
package com.galmerex.android.service.serviceother.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.serviceother.model.CFInMobiActivateData;

public class CFInMobiActivateInfoResponse extends CFBaseResponse {
    private CFInMobiActivateData data;

    public void setData(CFInMobiActivateData data){
        this.data = data;
    }
    public CFInMobiActivateData getData(){
        return data;
    }
}
