/*
 * Pairs CFBaseResponse with one CFIndexPic in data, null until setData runs; getData returns the
 * stored reference.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFIndexPic;

public class CFIndexPicResponse extends CFBaseResponse {

    private CFIndexPic data;

    public CFIndexPic getData() {
        return data;
    }

    public void setData(CFIndexPic data) {
        this.data = data;
    }
}
