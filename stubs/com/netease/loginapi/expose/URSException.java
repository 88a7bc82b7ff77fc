// Stand-in for the NetEase URS login SDK (com.netease.loginapi): an error with its code.
package com.netease.loginapi.expose;

public class URSException extends Exception {
    public static final int BUSINESS = 1;
    public static final int IO = 2;

    private final int type;
    private final int code;

    private URSException(int type, int code, String message) {
        super(message);
        this.type = type;
        this.code = code;
    }

    public static URSException ofBisuness(int code, String message) {
        return new URSException(BUSINESS, code, message);
    }

    public static URSException ofIO(int code, String message) {
        return new URSException(IO, code, message);
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
