/*
 * Unchecked exception for bad input; the no-argument constructor uses the shared fixed message,
 * and the other two forward a cause or a caller's message.
 */
package com.jalvirex.aqf.exceptions;

/**
 * 此类作为参数错误异常类
 */
public class ParamterWrongException extends RuntimeException {
    private static final String EXCEPTION_NOTIFY_TEXT = "输入参数错误,请检查输入参数";

    public ParamterWrongException() {
        super(EXCEPTION_NOTIFY_TEXT);
    }

    public ParamterWrongException(Throwable throwable) {
        super(throwable);
    }

    public ParamterWrongException(String message) {
        super(message);
    }
}
