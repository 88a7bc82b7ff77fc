/*
 * Registration response type: it adds a typed ECRegisterData payload to the fields shared through
 * ECBaseResponse, stored and returned unchanged by its setter and getter.
 */
package com.bratenor.android.login.model.auto.response;

import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.bratenor.android.login.model.auto.data.ECRegisterData;

/**
 * 注册响应对象
 */
public class ECRegisterResponse extends ECBaseResponse {

    private ECRegisterData data;

    public void setData(ECRegisterData data) {
        this.data = data;
    }

    public ECRegisterData getData() {
        return this.data;
    }

}
