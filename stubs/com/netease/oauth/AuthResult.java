// Stand-in for the NetEase URS oauth SDK (com.netease.oauth): the outcome of one third-party authorization.
package com.netease.oauth;

import com.netease.loginapi.expose.URSException;

public class AuthResult {
    private final String token;
    private final Object tokenObject;
    private final URSException error;

    private AuthResult(String token, Object tokenObject, URSException error) {
        this.token = token;
        this.tokenObject = tokenObject;
        this.error = error;
    }

    public static AuthResult ofSuccess(String token, Object tokenObject) {
        return new AuthResult(token, tokenObject, null);
    }

    public static AuthResult ofError(URSException error) {
        return new AuthResult(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public String getToken() {
        return token;
    }

    public Object getTokenObject() {
        return tokenObject;
    }

    public URSException getError() {
        return error;
    }
}
