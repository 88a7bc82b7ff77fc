/*
 * Upload-ID response type: it adds a typed ECUploadIDData payload to the fields shared through
 * ECBaseResponse, stored and returned unchanged by its setter and getter.
 */
package com.bratenor.android.login.model.auto.response;

import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.bratenor.android.login.model.auto.data.ECUploadIDData;

/**
 * 上传ID响应对象
 */
public class ECUploadIDResponse extends ECBaseResponse {

    private ECUploadIDData data;

    public void setData(ECUploadIDData data) {
        this.data = data;
    }

    public ECUploadIDData getData() {
        return this.data;
    }

}
