/*
 * Login response type: it adds a typed ECLoginData payload to the fields shared through
 * ECBaseResponse, stored and returned unchanged by its setter and getter.
 */
package com.bratenor.android.login.model.auto.response;

import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.bratenor.android.login.model.auto.data.ECLoginData;

/**
 * 登录响应对象
 */
public class ECLoginResponse extends ECBaseResponse {

    private ECLoginData data;

    public void setData(ECLoginData data) {
        this.data = data;
    }

    public ECLoginData getData() {
        return this.data;
    }

}
