/*
 * Adds a CFHomeTaskInfo payload to CFBaseResponse; setData replaces it outright and getData hands
 * back that same object.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFHomeTaskInfo;

public class CFHomeTaskResponse extends CFBaseResponse {

    private CFHomeTaskInfo data;

    public CFHomeTaskInfo getData() {
        return data;
    }

    public void setData(CFHomeTaskInfo data) {
        this.data = data;
    }
}
