/*
 * Holds one CFSurveyConfigData in data beside the base response state; it stays null until setData
 * assigns it, then getData returns it.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFSurveyConfigData;

public class CFSurveyConfigInfoResponse extends CFBaseResponse {

    private CFSurveyConfigData data;

    public CFSurveyConfigData getData() {
        return data;
    }

    public void setData(CFSurveyConfigData data) {
        this.data = data;
    }
}
